package app.lib.core.text.crypt;

/** Hidden-string decoder: hands the bytes back unchanged; it decodes nothing. */
public final class Strings {

    private Strings() {
    }

    public static String getString(byte[] bytes, int key) {
        return new String(bytes);
    }
}
