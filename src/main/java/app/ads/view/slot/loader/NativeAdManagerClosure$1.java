package app.ads.view.slot.loader;

import android.graphics.Bitmap;

public class NativeAdManagerClosure$1 implements Runnable {
    public final NativeAdManagerClosure closure;
    public final Bitmap bitmap;

    public NativeAdManagerClosure$1(NativeAdManagerClosure closure, Bitmap bitmap) {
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
