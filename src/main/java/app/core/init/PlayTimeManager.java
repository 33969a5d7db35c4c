/*
 * Keeps PlayTimer objects in an integer-keyed map and relays lifecycle calls to each of them.
 * onActivityPaused acts only when the map is non-empty and the paused activity's local class name
 * equals the name from AppConfig; it then logs and calls onPause on every timer. pause, resume and
 * stop likewise call start, onResume and stop on every timer. The remaining methods pass values
 * straight to preferences or to the Modules singleton.
 */
package app.core.init;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;

import app.base.base.util.util.EncodedStrings;
import app.base.base.util.util.Strings;
import app.core.base.base.config.AppConfig;
import app.core.base.common.manager.BaseManager;
import app.ads.view.slot.Logger2;
import app.ads.view.slot.util.Prefs;
import app.core.init.init.Modules;

public class PlayTimeManager extends BaseManager {
    /**
     * Only this map is walked by the relay methods, so a timer not put here gets no calls.
     */
    public final HashMap<Integer, PlayTimer> mode = new HashMap();

    public PlayTimeManager() {
        new HashMap<>();
        new HashMap<>();
    }

    public static PlayTimeManager instance() {
        return (PlayTimeManager) getInstance(PlayTimeManager.class);
    }

    public void onActivityPaused(Activity activity) {
        if (activity != null && TextUtils.equals(activity.getLocalClassName(), AppConfig.get().getActivityName()) && this.mode.size() > 0) {
            Logger2.log(EncodedStrings.decrypt(new byte[]{}, 46), EncodedStrings.decrypt(new byte[]{}, 68));
            Iterator<PlayTimer> iterator = this.mode.values().iterator();
            while (iterator.hasNext()) {
                iterator.next().onPause();
            }
        }
    }

    public void pause() {
        if (this.mode.size() > 0) {
            Iterator iterator = this.mode.values().iterator();
            while (iterator.hasNext()) {
                ((PlayTimer) iterator.next()).start();
            }
        }
    }

    public void resume() {
        if (this.mode.size() > 0) {
            Iterator iterator = this.mode.values().iterator();
            while (iterator.hasNext()) {
                ((PlayTimer) iterator.next()).onResume();
            }
        }
    }

    public void stop() {
        if (this.mode.size() > 0) {
            Iterator iterator = this.mode.values().iterator();
            while (iterator.hasNext()) {
                ((PlayTimer) iterator.next()).stop();
            }
        }
    }

    public void saveMode(int value) {
        Prefs.putInt(Strings.decrypt(new byte[]{}, 182), value);
    }

    /**
     * Modules copies params into an Object-valued map for the analytics helper; null stays null.
     */
    public void event(String eventName, HashMap<String, String> params) {
        Modules.get().sendEvent(eventName, params);
    }

    public void init() {
        // The stored source string is read but not kept.
        Modules.get().readStoredSource();
    }
}
