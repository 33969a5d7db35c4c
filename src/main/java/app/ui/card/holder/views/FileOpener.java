package app.ui.card.holder.views;

import android.content.Context;
import android.view.Gravity;

import app.ui.card.holder.DownloadRequest;
import app.ui.card.holder.base.BaseAdView;

/** A native ad shown as a 16:9 card in the middle of the screen. */
public class FileOpener extends BaseAdView {

    public FileOpener(Context context, DownloadRequest data) {
        super(context, data, 320, 180, Gravity.CENTER);
    }
}
