package ad.feed.listener;

/** When a loaded feed ad runs out of time, its cached ad is destroyed. */
public class FeedAdTimeoutListener implements Runnable {
    public final FeedAdLoadCallback owner;

    public FeedAdTimeoutListener(FeedAdLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.bridge.destroyAd(owner.loadCallback);
    }
}
