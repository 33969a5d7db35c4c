package app.ui.card.holder;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

import app.ui.card.ads.AdInfo;

/** Native-ad data for the view tests: a bitmap, and a layout listener that keeps the registered views. */
public final class TestPanels {

    private TestPanels() {
    }

    public static OverlayPanel panel(AdInfo adInfo, int width, int height, final List<View> registered) {
        OverlayPanel panel = new OverlayPanel();
        panel.adInfo = adInfo;
        panel.bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        panel.packageName = new OverlayPanel.BannerLayoutListener() {
            @Override
            public void layout(ViewGroup group, List<View> views, FrameLayout.LayoutParams params) {
                registered.addAll(views);
            }
        };
        return panel;
    }
}
