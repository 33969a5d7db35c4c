package app.base.base.util.util;

/** Hidden-string decoder: hands the bytes back unchanged; it decodes nothing. */
public final class Strings {

    private Strings() {
    }

    public static String decrypt(byte[] bytes, int key) {
        return new String(bytes);
    }
}
