/*
 * Fetches a url on TaskExecutor with a blocking OkHttp call and decodes the body with
 * BitmapFactory. It then hands MainThreadHandler a single Runnable that calls one of the two
 * ImageCallback methods. All loads share one client through the lazily created instance.
 */
package app.ui.listener.image.cache.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

import app.ads.view.slot.MainThreadHandler;
import app.ads.view.slot.task.TaskExecutor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Loads an image url into a Bitmap off the main thread (okhttp) and answers on the main thread. */
public class ImageLoader {

    private static ImageLoader instance;

    private final OkHttpClient client = new OkHttpClient();

    public static ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public void load(Context context, final String url, final ImageCallback callback) {
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                String error;
                // try-with-resources closes the response, and with it the body stream, once
                // decoding ends, whether or not it succeeded.
                try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                    if (response.isSuccessful() && response.body() != null) {
                        bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                    }
                    // A failed status and an undecodable body both end here; a 404, for example,
                    // yields "HTTP 404: no image".
                    error = bitmap == null ? "HTTP " + response.code() + ": no image" : null;
                } catch (IOException | IllegalArgumentException e) {
                    // IllegalArgumentException covers a url the request builder rejects. A null
                    // exception message becomes the text "null" through String.valueOf.
                    error = String.valueOf(e.getMessage());
                }
                final Bitmap result = bitmap;
                final String message = error;
                MainThreadHandler.targetPath(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            callback.onBitmap(url, result);
                        } else {
                            callback.onFailure(url, message);
                        }
                    }
                });
            }
        });
    }
}
