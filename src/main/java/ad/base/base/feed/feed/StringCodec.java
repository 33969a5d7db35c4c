package ad.base.base.feed.feed;

/** Hidden-string decoder: hands the bytes back unchanged; it decodes nothing. */
public final class StringCodec {

    private StringCodec() {
    }

    public static String mode(byte[] bytes, int key) {
        return new String(bytes);
    }
}
