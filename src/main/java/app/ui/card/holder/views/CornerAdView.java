package app.ui.card.holder.views;

import android.content.Context;
import android.view.Gravity;

import app.ui.card.holder.DownloadRequest;
import app.ui.card.holder.base.BaseAdView;

/** A native ad shown as a small card in the bottom corner. */
public class CornerAdView extends BaseAdView {

    public CornerAdView(Context context, DownloadRequest data) {
        super(context, data, 120, 120, Gravity.BOTTOM | Gravity.END);
    }
}
