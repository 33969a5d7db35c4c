/*
 * Runnable that calls AdRequest.collectDeviceInfo with the request and activity held by its
 * ExitCheckCallback; it is queued after a passing verify.
 */
package app.ads.bridge;

public class ExitCheckRetryTask implements Runnable {
    public final ExitCheckCallback outer;

    public ExitCheckRetryTask(ExitCheckCallback exitCheckCallback) {
        this.outer = exitCheckCallback;
    }

    @Override
    public void run() {
        AdRequest.collectDeviceInfo(this.outer.adRequest, this.outer.activity);
    }
}
