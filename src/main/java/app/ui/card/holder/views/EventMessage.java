package app.ui.card.holder.views;

import android.content.Context;
import android.view.Gravity;

import app.ui.card.holder.DownloadRequest;
import app.ui.card.holder.base.BaseAdView;

/** A native ad shown as a message card in the top corner. */
public class EventMessage extends BaseAdView {

    public EventMessage(Context context, DownloadRequest data) {
        super(context, data, 200, 240, Gravity.TOP | Gravity.END);
    }
}
