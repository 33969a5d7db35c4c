/*
 * Loads one cached image on a worker thread: it reads the path the shared ImageFileCache holds for
 * its key, checks that the file exists, decodes it with BitmapFactory, logs the outcome and posts
 * an ImageLoadedTask so the callback gets the bitmap on the main thread. A missing file, or any
 * throwable raised while decoding or logging, goes to the callback's report method instead, called
 * from the worker thread.
 */
package app.ads.view.slot.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

import app.ads.view.slot.codec.BackgroundTask;
import app.ads.view.slot.Logger2;
import app.ads.view.slot.MainThreadHandler;
import app.view.view.slot.slot.EncodedStrings;
import app.view.view.slot.slot.StringDecoder;

public class ImageLoadTask extends BackgroundTask {
    /**
     * Read only when run executes, so a path put into the cache after this task was queued is
     * still the one used.
     */
    public final ImageFileCache manager;
    public final String key;
    public final ImageFileCache.LoadCallback instances;

    public ImageLoadTask(ImageFileCache cache, String key, ImageFileCache.LoadCallback instances) {
        super();
        this.manager = cache;
        this.key = key;
        this.instances = instances;
    }

    // Decodes the image file stored for the key and hands the bitmap to the instances on the main thread.
    @Override
    public void run() {
        if(!new File(ImageFileCache.filesOf(this.manager).get(this.key)).exists()) {
            this.instances.report(this.key, StringDecoder.decode(new byte[]{}, 39));
        } else {
            String api = EncodedStrings.decode(new byte[]{}, 219);
            try {
                Logger2.log(api, StringDecoder.decode(new byte[]{}, 61) + ImageFileCache.filesOf(this.manager).get(this.key));
                String imageFile = ImageFileCache.filesOf(this.manager).get(this.key);
                Bitmap bitmap = BitmapFactory.decodeFile(imageFile);
                String log = EncodedStrings.decode(new byte[]{}, 181);
                Logger2.log(log, EncodedStrings.decode(new byte[]{}, 227) + (bitmap == null));
                String log2 = StringDecoder.decode(new byte[]{}, 186);
                Logger2.log(log2, EncodedStrings.decode(new byte[]{}, 13) + bitmap.getByteCount() + StringDecoder.decode(new byte[]{}, 58) + ImageFileCache.formatSize(bitmap.getByteCount()));
                if(bitmap != null) {
                    // A null result from decodeFile posts nothing; only a real bitmap reaches
                    // onLoaded.
                    MainThreadHandler.mode().post(new ImageLoadedTask(this, bitmap));
                }
            } catch(Throwable ex) {
                this.instances.report(this.key, EncodedStrings.decode(new byte[]{}, 5));
                ex.printStackTrace();
            }
        }
    }
}
