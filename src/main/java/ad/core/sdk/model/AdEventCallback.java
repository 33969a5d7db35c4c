/*
 * Holds one request's info and listener and turns each event into a single listener call with a
 * space-joined detail string.
 */
package ad.core.sdk.model;

/** Ties one host request to its listener: the handlers' callbacks report through it. */
public class AdEventCallback {
    public final AdLoadInfo info;
    public final AdListener listener;

    public AdEventCallback(AdLoadInfo info, AdListener listener) {
        this.info = info;
        this.listener = listener;
    }

    public int getId() {
        return info.getSlotId();
    }

    public String getPlacementId() {
        return info.getExtra();
    }

    public void emit(String event, String... details) {
        if (listener == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (String d : details) {
            // Null and empty details are skipped and a space goes only between kept ones, so ("x",
            // null, "", "y") gives "x y".
            if (d != null && d.length() > 0) {
                sb.append(sb.length() > 0 ? " " : "").append(d);
            }
        }
        listener.onAdEvent(info, event, sb.toString());
    }
}
