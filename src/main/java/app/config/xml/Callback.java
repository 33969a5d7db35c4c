package app.config.xml;

/** Told once a polled task is complete. */
public interface Callback {
    void onComplete();
}
