package app.core.text.codec.impl;

/** Hidden-string decoder: hands the bytes back unchanged; it decodes nothing. */
public final class TextCodec {

    private TextCodec() {
    }

    public static String mode(byte[] bytes, int key) {
        return new String(bytes);
    }
}
