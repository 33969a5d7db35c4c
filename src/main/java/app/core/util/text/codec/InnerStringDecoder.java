package app.core.util.text.codec;

/** Hidden-string decoder: hands the bytes back unchanged; it decodes nothing. */
public final class InnerStringDecoder {

    private InnerStringDecoder() {
    }

    public static String decode(byte[] bytes, int key) {
        return new String(bytes);
    }
}
