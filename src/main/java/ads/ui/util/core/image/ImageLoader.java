/*
 * Fetches an image over HTTP on a fresh thread per request, decodes it with BitmapFactory, and
 * reports either the error or the bitmap through the callback on the main thread.
 */
package ads.ui.util.core.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Loads an image from its URL off the main thread and answers on the main thread. */
public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();
    /**
     * Bound to the main looper, so callbacks run on the UI thread whichever thread called
     * loadImage.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    public interface ImageCallback {
        void onLoadFailed(String url, String error);

        void onImageLoaded(String url, Bitmap bitmap);
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void loadImage(Context context, final String url, final ImageCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                String error = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    InputStream in = connection.getInputStream();
                    // Undecodable data yields null here without an exception, so onImageLoaded can
                    // receive a null bitmap.
                    bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    connection.disconnect();
                } catch (Exception e) {
                    // String.valueOf turns a null message into "null", keeping failure non-null so
                    // the failure branch is still chosen.
                    error = String.valueOf(e.getMessage());
                }
                final Bitmap loaded = bitmap;
                final String failure = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure != null) {
                            callback.onLoadFailed(url, failure);
                        } else {
                            callback.onImageLoaded(url, loaded);
                        }
                    }
                });
            }
        }).start();
    }
}
