package app.ui.card.holder.views;

import android.content.Context;
import android.view.Gravity;

import app.ui.card.holder.DownloadRequest;
import app.ui.card.holder.base.BaseAdView;

/** A native ad shown as a 6:1 strip at the bottom of the screen. */
public class ActivityProvider extends BaseAdView {

    public ActivityProvider(Context context, DownloadRequest data) {
        super(context, data, 300, 50, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }
}
