package app.ui.listener.image.cache.image;

import android.graphics.Bitmap;

/** Result of one image load, on the main thread. */
public interface ImageCallback {
    void onBitmap(String path, Bitmap bitmap);

    void onFailure(String path, String error);
}
