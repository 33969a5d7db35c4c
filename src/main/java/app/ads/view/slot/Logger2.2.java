package app.ads.view.slot;

public interface Logger2 {
    void stop();
}
