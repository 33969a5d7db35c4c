package app.ui.card.holder.views;

import android.content.Context;
import android.view.Gravity;

import app.ui.card.holder.DownloadRequest;
import app.ui.card.holder.base.BaseAdView;

/** A native ad shown as a strip along the top of the screen. */
public class TopStripAdView extends BaseAdView {

    public TopStripAdView(Context context, DownloadRequest data) {
        super(context, data, -1, 80, Gravity.TOP);
    }
}
