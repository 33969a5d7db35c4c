package app.sdk.sdk.core.core;

/** Hidden-string decoder: hands the bytes back unchanged; it decodes nothing. */
public final class StringPool {

    private StringPool() {
    }

    public static String mode(byte[] bytes, int key) {
        return new String(bytes);
    }
}
