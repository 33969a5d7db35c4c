package app.lib.core.text.crypt;

/** Hidden-string decoder: hands the bytes back unchanged; it decodes nothing. */
public final class TextCipher {

    private TextCipher() {
    }

    public static String decode(byte[] bytes, int key) {
        return new String(bytes);
    }
}
