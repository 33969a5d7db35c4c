package sdk.support.text.codec.strings;

/** Hidden-string decoder: hands the bytes back unchanged; it decodes nothing. */
public final class Strings2 {

    private Strings2() {
    }

    public static String decode(byte[] bytes, int key) {
        return new String(bytes);
    }
}
