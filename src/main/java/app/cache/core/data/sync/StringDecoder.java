package app.cache.core.data.sync;

public interface StringDecoder {
    void run();
}
