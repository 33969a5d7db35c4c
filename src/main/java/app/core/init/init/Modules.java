package app.core.init.init;

import java.util.HashMap;

import app.ads.view.slot.util.Prefs;
import app.analytics.umeng.AnalyticsHelper;

/** The modules' shared services: events go to the analytics helper; the stored install source. */
public class Modules {

    public static final String KEY_SOURCE = "install_source";

    private static final Modules instance = new Modules();

    public static Modules get() {
        return instance;
    }

    public void sendEvent(String eventName, HashMap<String, String> params) {
        AnalyticsHelper.recordEventWithParams(eventName, params == null ? null : new HashMap<String, Object>(params));
    }

    public String readStoredSource() {
        return Prefs.getString(KEY_SOURCE, "");
    }
}
