package shield.text.runtime.decode.support;

/** Hidden-string decoder: hands the bytes back unchanged; it decodes nothing. */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(byte[] bytes, int key) {
        return new String(bytes);
    }
}
