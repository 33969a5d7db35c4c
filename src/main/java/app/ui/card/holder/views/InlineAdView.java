package app.ui.card.holder.views;

import android.content.Context;
import android.view.Gravity;

import app.ui.card.holder.DownloadRequest;
import app.ui.card.holder.base.BaseAdView;

/** A native ad shown as a strip along the bottom of the screen. */
public class InlineAdView extends BaseAdView {

    public InlineAdView(Context context, DownloadRequest data) {
        super(context, data, -1, 80, Gravity.BOTTOM);
    }
}
