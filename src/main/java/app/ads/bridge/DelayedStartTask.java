/*
 * Runnable that, when run, calls AdRequest.dataMap with the request and activity held by its
 * DelayedStartListener.
 */
package app.ads.bridge;

public class DelayedStartTask implements Runnable {
    public final DelayedStartListener outer;

    public DelayedStartTask(DelayedStartListener delayedStartListener) {
        this.outer = delayedStartListener;
    }

    @Override
    public void run() {
        AdRequest.dataMap(this.outer.adRequest,  this.outer.activity);
    }
}
