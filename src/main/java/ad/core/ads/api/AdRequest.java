/*
 * Wraps a splash request around AdEventCallback, turning click, close, show and error calls into
 * listener events, while a static list and the log record events of splashes known only by id.
 */
package ad.core.ads.api;

import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import ad.core.sdk.model.AdEventCallback;
import ad.core.sdk.model.AdListener;
import ad.core.sdk.model.AdLoadInfo;

/** A splash request and its listener; events of a splash without a request are reported by id. */
public class AdRequest extends AdEventCallback {
    /**
     * Grows with every report call and nothing in this class clears it; each entry is the event
     * name, a space and the splash id, such as "CLICK s1".
     */
    public static final List<String> REPORTS = new ArrayList<>();
    public View cover;
    public boolean destroyed;

    public enum MyAdError { LOAD_ERROR, CLICK, SHOW, EXPOSURE, FINISH }

    public AdRequest(AdLoadInfo info, AdListener listener) {
        super(info, listener);
    }

    public static void report(String tag, MyAdError event, String splashId) {
        REPORTS.add(event + " " + splashId);
        Log.d(tag, event + " " + splashId);
    }

    public String getTemplate() {
        return getPlacementId();
    }

    public View getCacheFile() {
        return cover;
    }

    public void destroy() {
        destroyed = true;
        cover = null;
    }

    public void onError(String tag, String message, String code, String detail) {
        emit(AdListener.FAILED, message, code, detail);
    }

    public void onAdClick() {
        emit(AdListener.CLICKED);
    }

    public void onAdClose() {
        emit(AdListener.CLOSED);
    }

    public void onAdShown() {
        emit(AdListener.SHOWN);
    }

    /**
     * Exposure emits nothing to the listener.
     */
    public void onAdExposure() {
    }
}
