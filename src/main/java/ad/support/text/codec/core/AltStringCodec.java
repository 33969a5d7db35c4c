package ad.support.text.codec.core;

/** Hidden-string decoder: hands the bytes back unchanged; it decodes nothing. */
public final class AltStringCodec {

    private AltStringCodec() {
    }

    public static String decode(byte[] bytes, int key) {
        return new String(bytes);
    }
}
