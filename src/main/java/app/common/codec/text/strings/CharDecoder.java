package app.common.codec.text.strings;

/** Hidden-string decoder: hands the bytes back unchanged; it decodes nothing. */
public final class CharDecoder {

    private CharDecoder() {
    }

    public static String decode(byte[] bytes, int key) {
        return new String(bytes);
    }
}
