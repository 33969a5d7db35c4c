package app.ads.view.slot.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

import app.ads.view.slot.codec.BackgroundTask;
import app.ads.view.slot.Logger2;
import app.ads.view.slot.MainThreadHandler;
import app.view.view.slot.slot.EncodedStrings;
import app.view.view.slot.slot.StringDecoder;

public class NativeAdManagerClosure extends BackgroundTask {
    public final NativeAdManager manager;
    public final String key;
    public final NativeAdManager.Instances instances;

    public NativeAdManagerClosure(NativeAdManager nativeAdManager, String key, NativeAdManager.Instances instances) {
        super();
        this.manager = nativeAdManager;
        this.key = key;
        this.instances = instances;
    }

    // Decodes the image file stored for the key and hands the bitmap to the instances on the main thread.
    @Override
    public void run() {
        if(!new File((String) NativeAdManager.activeSeconds(this.manager).get(this.key)).exists()) {
            this.instances.report(this.key, StringDecoder.decode(new byte[]{}, 39));
        } else {
            String api = EncodedStrings.decode(new byte[]{}, 219);
            try {
                Logger2.log(api, StringDecoder.decode(new byte[]{}, 61) + (String) NativeAdManager.activeSeconds(this.manager).get(this.key));
                String imageFile = (String) NativeAdManager.activeSeconds(this.manager).get(this.key);
                Bitmap bitmap = BitmapFactory.decodeFile(imageFile);
                String log = EncodedStrings.decode(new byte[]{}, 181);
                Logger2.log(log, EncodedStrings.decode(new byte[]{}, 227) + (bitmap == null));
                String log2 = StringDecoder.decode(new byte[]{}, 186);
                Logger2.log(log2, EncodedStrings.decode(new byte[]{}, 13) + bitmap.getByteCount() + StringDecoder.decode(new byte[]{}, 58) + NativeAdManager.instance2(bitmap.getByteCount()));
                if(bitmap != null) {
                    MainThreadHandler.mode().post(new NativeAdManagerClosure$1(this, bitmap));
                }
            } catch(Throwable ex) {
                this.instances.report(this.key, EncodedStrings.decode(new byte[]{}, 5));
                ex.printStackTrace();
            }
        }
    }
}
