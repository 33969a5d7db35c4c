package sdk.common.common.util.util;

/** Hidden-string decoder: hands the bytes back unchanged; it decodes nothing. */
public final class TextDecoder {

    private TextDecoder() {
    }

    public static String mode(byte[] bytes, int key) {
        return new String(bytes);
    }
}
