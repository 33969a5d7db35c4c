/*
 * Resolves the overlay panel registered for an ad and makes sure it ends up with a bitmap whose
 * width and height are written into the panel's ad extras. A panel with no item urls either
 * already has a bitmap (only its size is recorded), is taken as having content through its
 * subtitle, its view or a matching title (left alone), or is reported as a failure on the given
 * AdInfo. Otherwise the first url is fetched through ImageLoader. Its callback then either fills
 * the panel, records the size and logs, or passes the load error on to the AdInfo.
 */
package app.ui.image.loader;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.HashMap;

import app.listener.listener.image.image.Strings;
import app.listener.listener.image.image.TextDecoder;
import app.ui.card.holder.OverlayPanel;
import app.ui.card.ads.NativeAdRegistry;
import app.ui.card.ads.AdInfo;
import app.ads.view.slot.Logger2;
import app.ui.listener.image.cache.image.ImageCallback;
import app.ui.listener.image.cache.image.ImageLoader;

public class OverlayImageLoader {

    /**
     * A null ad returns at once with no report. A missing panel is reported through report(...)
     * rather than onFailure(...).
     */
    public static void loadOverlayImage(AdInfo targetPath) {
        if (targetPath == null) {
            return;
        }
        final OverlayPanel mode = NativeAdRegistry.getInstance().findOverlay(targetPath);
        if (mode == null) {
            targetPath.report(Strings.decode(new byte[]{}, 209), TextDecoder.decode(new byte[]{}, 90), "", "");
            return;
        }
        // Null and empty item lists take the same branch, so only a list with at least one entry
        // starts a network load.
        if (mode.getItems() == null || mode.getItems().size() <= 0) {
            if (mode.getBitmap() != null) {
                AdInfo info = mode.getAdInfo();
                if (info != null) {
                    HashMap<String, String> map = info.getExtras();
                    if (map != null) {
                        map.put(Strings.decode(new byte[]{}, 25), String.valueOf(mode.getBitmap().getWidth()));
                        map.put(TextDecoder.decode(new byte[]{}, 231), String.valueOf(mode.getBitmap().getHeight()));
                    }
                }
                return;
            } else {
                if (!TextUtils.isEmpty(mode.getSubtitle()) || mode.getView() != null || TextUtils.equals(mode.getTitle(), TextDecoder.decode(new byte[]{}, 193))) {
                    return;
                }
                targetPath.onFailure(Strings.decode(new byte[]{}, 120), TextDecoder.decode(new byte[]{}, 17), "", "");
                return;
            }
        }
        // Only index 0 is loaded; any further items in the list are not read here.
        String url = mode.getItems().get(0);
        // Load the first item and keep the bitmap only if none was set meanwhile
        ImageLoader.getInstance().load(NativeAdRegistry.getInstance().getApplication(), url, new ImageCallback() {

            @Override
            public void onBitmap(String path, Bitmap bitmap) {
                // The panel may have received a bitmap while this load ran. In that case the new
                // bitmap is dropped and no size or log is written.
                if (bitmap != null && mode.getBitmap() == null) {
                    mode.setBitmap(bitmap);
                    AdInfo info = mode.getAdInfo();
                    if (info != null) {
                        HashMap<String, String> map = info.getExtras();
                        if (map != null) {
                            map.put(Strings.decode(new byte[]{}, 8), String.valueOf(bitmap.getWidth()));
                            map.put(Strings.decode(new byte[]{}, 160), String.valueOf(bitmap.getHeight()));
                            String before = TextDecoder.decode(new byte[]{}, 24) + targetPath.getBaseUrl() + Strings.decode(new byte[]{}, 87) + targetPath.getSuffix();
                            Logger2.log(TextDecoder.decode(new byte[]{}, 229), before);
                            String report = TextDecoder.decode(new byte[]{}, 134) + bitmap.getWidth() + Strings.decode(new byte[]{}, 188) + bitmap.getHeight();
                            Logger2.log(Strings.decode(new byte[]{}, 26), report);
                        }
                    }
                }
            }

            @Override
            public void onFailure(String path, String error) {
                // The error text from ImageLoader, for example "HTTP 404: no image", is embedded
                // in the message passed on.
                String message = Strings.decode(new byte[]{}, 241) + path + Strings.decode(new byte[]{}, 8) + error;
                targetPath.onFailure(Strings.decode(new byte[]{}, 112), message, "", "");
            }
        });
    }
}
