package ad.internal.internal.feed.feed;

/** Hidden-string decoder: hands the bytes back unchanged; it decodes nothing. */
public final class Decoder {

    private Decoder() {
    }

    public static String decode(byte[] bytes, int key) {
        return new String(bytes);
    }
}
