package ad.util.text.codec.strings;

/** Hidden-string decoder: hands the bytes back unchanged; it decodes nothing. */
public final class StringDecoder2 {

    private StringDecoder2() {
    }

    public static String decode(byte[] bytes, int key) {
        return new String(bytes);
    }
}
