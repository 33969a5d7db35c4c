package app.nativead;

/**
 * Answer of the start/exit check that app.ads.bridge.AdRequest runs: verified, or asked to retry.
 */
public interface CheckCallback {

    void onVerify();

    void onRetry();
}
