/*
 * Main-thread half of an image load: passes the bitmap and the originating task's key to that
 * task's callback, printing rather than rethrowing anything the callback throws.
 */
package app.ads.view.slot.loader;

import android.graphics.Bitmap;

public class ImageLoadedTask implements Runnable {
    public final ImageLoadTask closure;
    public final Bitmap bitmap;

    public ImageLoadedTask(ImageLoadTask closure, Bitmap bitmap) {
        super();
        this.closure = closure;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        try {
            this.closure.instances.onLoaded(this.closure.key, this.bitmap);
        } catch(Throwable v1) {
            v1.printStackTrace();
        }
    }
}
