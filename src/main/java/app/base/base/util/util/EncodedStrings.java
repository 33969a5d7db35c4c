package app.base.base.util.util;

/** Hidden-string decoder: hands the bytes back unchanged; it decodes nothing. */
public final class EncodedStrings {

    private EncodedStrings() {
    }

    public static String decrypt(byte[] bytes, int key) {
        return new String(bytes);
    }
}
