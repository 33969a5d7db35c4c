/*
 * Declares a level setter, event recording with an int code and string, start, stop and string
 * logging.
 */
package app.ads.view.slot;

public interface GameLifecycle {
    void setLevel(int adRunMode);

    void record(int kEvent, String s);

    void stop();

    void start();

    void log(String s);
}
