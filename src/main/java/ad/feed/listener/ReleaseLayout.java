package ad.feed.listener;

import app.ui.card.container.Lifecycle;

public class ReleaseLayout implements Lifecycle.Releasable {
    public final AdBridge.FeedAdLoadCallback owner;

    public ReleaseLayout(AdBridge.FeedAdLoadCallback owner) {
        this.owner = owner;
    }


    @Override
    public void release() {
        //通知布局更新
        owner.bridge.notifyLayout(owner.config);
    }
}
