package app.ads.view.slot;

public interface StringDecoder {
    void onMessage(String source);
}
