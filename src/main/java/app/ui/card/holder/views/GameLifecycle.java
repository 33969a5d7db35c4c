package app.ui.card.holder.views;

import android.content.Context;
import android.view.Gravity;

import app.ui.card.holder.DownloadRequest;
import app.ui.card.holder.base.BaseAdView;

/** A native ad shown as the whole screen (splash). */
public class GameLifecycle extends BaseAdView {

    public GameLifecycle(Context context, DownloadRequest data) {
        super(context, data, -1, -1, Gravity.CENTER);
    }
}
