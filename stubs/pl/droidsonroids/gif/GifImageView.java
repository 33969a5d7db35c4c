/*
 * Stand-in for android-gif-drawable's GifImageView: its GIF decoder is native code that does not
 * load under Robolectric. An ImageView that shows a GIF resource as its first frame (a still image).
 */
package pl.droidsonroids.gif;

import android.content.Context;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    public GifImageView(Context context) {
        super(context);
    }
}
