/*
 * Posts Runnables, either at once or after a delay, to one shared Handler stored in HandlerHolder,
 * which takes it from NativeAdManager.getInstance() when the holder class first initialises.
 */
package app.ads.view.slot;

import android.os.Handler;

public class MainThreadHandler {

    public static Handler mode() {
        return HandlerHolder.mode();
    }

    public static void targetPath(Runnable runnable) {
        HandlerHolder.mode().post(runnable);
    }

    public static void cacheFile(Runnable runnable, long delay) {
        HandlerHolder.mode().postDelayed(runnable, delay);
    }

    /**
     * Another name for cacheFile with the same arguments.
     */
    public static void postDelayed(Runnable runnable, long delay) {
        cacheFile(runnable, delay);
    }

    public static class HandlerHolder {
        public static final Handler mode = app.ads.view.slot.NativeAdManager.getInstance();

        public static Handler mode() {
            return mode;
        }
    }


}
