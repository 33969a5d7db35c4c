package ad.feed.listener;

import android.view.View;

import app.ui.card.holder.AdConfig;

/** A click on the feed ad's own views counts as a click on the ad. */
public class FeedAdClickListener implements View.OnClickListener {
    public final FeedAdLoadCallback owner;
    public final AdConfig config;

    public FeedAdClickListener(FeedAdLoadCallback owner, AdConfig config) {
        this.owner = owner;
        this.config = config;
    }

    @Override
    public void onClick(View view) {
        owner.loadCallback.reportClick();
    }
}
