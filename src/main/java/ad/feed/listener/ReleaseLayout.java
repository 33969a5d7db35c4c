/*
 * When the card layout is released, asks the owner's bridge to remove the ad tied to the owner's
 * load callback.
 */
package ad.feed.listener;

import app.ui.card.container.Lifecycle;

public class ReleaseLayout implements Lifecycle.Releasable {
    public final FeedAdLoadCallback owner;

    public ReleaseLayout(FeedAdLoadCallback owner) {
        this.owner = owner;
    }


    @Override
    public void release() {
        //布局释放后移除广告
        owner.bridge.removeAd(owner.loadCallback);
    }
}
