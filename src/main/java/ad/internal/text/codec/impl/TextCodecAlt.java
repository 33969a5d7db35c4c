package ad.internal.text.codec.impl;

/** Hidden-string decoder: hands the bytes back unchanged; it decodes nothing. */
public final class TextCodecAlt {

    private TextCodecAlt() {
    }

    public static String decode(byte[] bytes, int key) {
        return new String(bytes);
    }
}
