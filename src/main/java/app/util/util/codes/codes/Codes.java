package app.util.util.codes.codes;

/** Hidden-string decoder: hands the bytes back unchanged; it decodes nothing. */
public final class Codes {

    private Codes() {
    }

    public static String decode(byte[] bytes, int key) {
        return new String(bytes);
    }
}
