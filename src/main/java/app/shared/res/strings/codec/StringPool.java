package app.shared.res.strings.codec;

/** Hidden-string decoder: hands the bytes back unchanged; it decodes nothing. */
public final class StringPool {

    private StringPool() {
    }

    public static String mode(byte[] bytes, int key) {
        return new String(bytes);
    }
}
