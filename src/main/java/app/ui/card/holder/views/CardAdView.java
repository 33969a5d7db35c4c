package app.ui.card.holder.views;

import android.content.Context;
import android.view.Gravity;

import app.ui.card.holder.DownloadRequest;
import app.ui.card.holder.base.BaseAdView;

/** A native ad shown as a card in the middle of the screen. */
public class CardAdView extends BaseAdView {

    public CardAdView(Context context, DownloadRequest data) {
        super(context, data, 300, 250, Gravity.CENTER);
    }
}
