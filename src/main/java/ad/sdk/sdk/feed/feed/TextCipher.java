package ad.sdk.sdk.feed.feed;

/** Hidden-string decoder: hands the bytes back unchanged; it decodes nothing. */
public final class TextCipher {

    private TextCipher() {
    }

    public static String decode(byte[] bytes, int key) {
        return new String(bytes);
    }
}
