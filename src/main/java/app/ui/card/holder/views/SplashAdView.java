package app.ui.card.holder.views;

import android.content.Context;
import android.view.Gravity;

import app.ui.card.holder.DownloadRequest;
import app.ui.card.holder.base.BaseAdView;

/** A native ad shown as the whole screen (splash). */
public class SplashAdView extends BaseAdView {

    public SplashAdView(Context context, DownloadRequest data) {
        super(context, data, -1, -1, Gravity.CENTER);
    }
}
