/*
 * Abstract base for pluggable handlers of events and Activity lifecycle hooks. Subclasses must
 * implement each abstract method; only onEvent has an empty default.
 */
package app.init;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public abstract class LifecycleCallback {

        /**
         * Each subclass decides from the Context whether it is active; nothing here checks this
         * before other methods are called.
         */
        public abstract boolean isEnabled(Context context);

        public abstract void loadEvents(Context context, String station);

        // 默认不做处理
        public void onEvent(Context context, String eventName, HashMap<String, String> bundle) {};

        public abstract void reportEvent(Context context, String eventName, String value);

        /**
         * Unlike reportEvent, this takes many key-value pairs in a map rather than one string
         * value.
         */
        public abstract void recordEvent(Context context, String eventName, HashMap<String, String> eventValues);

        public abstract void onReport(double time, String eventName, int adType, double devMode, int serInt);

        public abstract void onScreenEntered(Activity activity);

        public abstract void onPageStart(Activity activity);

        public abstract void onPageStop(Activity activity);

        public abstract void onPageDestroy(Activity activity);


        /**
         * Parameters mirror Activity.onActivityResult, so callers can pass those values straight
         * through.
         */
        public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

        public abstract void onTouch(double x, double y, int aceMode);

}
