package app.ads.view.slot.codec;

/**
 * Work that runs off the main thread; subclasses give {@link #run()}.
 */
public abstract class BackgroundTask implements Runnable {

    public BackgroundTask() {
    }
}
