package app.ui.card.ads;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ads.view.slot.Logger2;

/**
 * One native ad of the ad config: its id, code id, kinds (ad type, open type, template type), url,
 * extras and the entries shown inside it. Reports are logged and kept in order.
 */
public class AdInfo {
    public final int id;
    public final String codeId;
    public final String adType;
    public final String openType;
    public final int type;
    public final String url;
    public final HashMap<String, String> extras = new HashMap<>();
    public final List<AdInfo> children = new ArrayList<>();
    public final List<String> reports = new ArrayList<>();
    public final List<String> failures = new ArrayList<>();

    public AdInfo(int id, String codeId, String adType, String openType, int type, String url) {
        this.id = id;
        this.codeId = codeId;
        this.adType = adType;
        this.openType = openType;
        this.type = type;
        this.url = url;
    }

    public int getId() {
        return id;
    }

    public String getCodeId() {
        return codeId;
    }

    public String getAdType() {
        return adType;
    }

    public String getOpenType() {
        return openType;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getExtra(String key) {
        return extras.get(key);
    }

    public void setExtra(String key, String value) {
        extras.put(key, value);
    }

    // Where the close button stands, as the ad config says.
    public String getClosePosition() {
        return extras.get("closePosition");
    }

    // How long the close button waits before it shows, in ms (0: at once).
    public int getCloseDelay() {
        try {
            return Integer.parseInt(extras.get("closeDelay"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public HashMap<String, String> getExtras() {
        return extras;
    }

    public void removeChild(AdInfo child) {
        children.remove(child);
    }

    public void report(String code, String message) {
        reports.add(code + " " + message);
        Logger2.log(codeId, code + " " + message);
    }

    public void report(String code, String message, String detail, String extra) {
        report(code, message + " " + detail + " " + extra);
    }

    public void onFailure(String code, String message, String detail, String extra) {
        failures.add(code + " " + message);
        report(code, message, detail, extra);
    }

    // The url up to its query, and the query.
    public String getBaseUrl() {
        int q = url == null ? -1 : url.indexOf('?');
        return q < 0 ? url : url.substring(0, q);
    }

    public String getSuffix() {
        int q = url == null ? -1 : url.indexOf('?');
        return q < 0 ? "" : url.substring(q + 1);
    }
}
