package ad.core.sdk.model;

/** The host's listener for the events of one ad request. */
public interface AdListener {
    String LOADED = "loaded";
    String SHOWN = "shown";
    String CLICKED = "clicked";
    String CLOSED = "closed";
    String REWARDED = "rewarded";
    String FAILED = "failed";

    void onAdEvent(AdLoadInfo info, String event, String detail);
}
