package app.ui.card.holder;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** A native ad's data as its views show it: texts, image or media view, and the layout hand-off. */
public interface DownloadRequest extends NativeData {
    String getTitle();

    String getDescription();

    String getLabel();

    String getSubtitle();

    String getCaption();

    void setDownloadListener(OverlayPanel.DownloadListener listener);

    Bitmap getBitmap();

    void setBitmap(Bitmap bitmap);

    List<String> getItems();

    View getView();

    View getLogoLayout();

    void applyLayout(ViewGroup group, List<View> views, ViewGroup.LayoutParams params);

    void release();
}
