/*
 * Runnable that calls AdRequest.collectDeviceInfo with its ExitCheckCallback's request and
 * activity; it is queued after onRetry reloads the request.
 */
package app.ads.bridge;

public class ExitCheckTask implements Runnable {
    public final ExitCheckCallback outer;

    public ExitCheckTask(ExitCheckCallback exitCheckCallback) {
        this.outer = exitCheckCallback;
    }

    @Override
    public void run() {
        AdRequest.collectDeviceInfo(this.outer.adRequest, this.outer.activity);
    }
}
