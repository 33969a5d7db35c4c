/*
 * Declares open and close, an existence check by asset URL, and a boolean check taking a retry
 * flag, tag and error.
 */
package app.ads.view.slot;

public interface LocalDb {

    boolean check(boolean isRetry, String tag, String error);

    void open();

    boolean exists(String assetUrl);

    boolean close();
}
