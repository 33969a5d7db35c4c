package app.config.config.xml.xml;

/** Hidden-string decoder: hands the bytes back unchanged; it decodes nothing. */
public final class TextDecoder {

    private TextDecoder() {
    }

    public static String decode(byte[] bytes, int key) {
        return new String(bytes);
    }
}
