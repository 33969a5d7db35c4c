package app.ui.card.holder.views;

import android.content.Context;
import android.view.Gravity;

import app.ui.card.holder.DownloadRequest;
import app.ui.card.holder.base.BaseAdView;

/** A native ad shown as a box at the top of the screen, inside the game. */
public class EmbeddedAdView extends BaseAdView {

    public EmbeddedAdView(Context context, DownloadRequest data) {
        super(context, data, 300, 100, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    }
}
