package app.ads.ads.nativead.nativead;

/** Hidden-string decoder: hands the bytes back unchanged; it decodes nothing. */
public final class Strings {

    private Strings() {
    }

    public static String decode(byte[] bytes, int key) {
        return new String(bytes);
    }
}
