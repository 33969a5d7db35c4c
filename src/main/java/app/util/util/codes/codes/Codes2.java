package app.util.util.codes.codes;

/** Hidden-string decoder: hands the bytes back unchanged; it decodes nothing. */
public final class Codes2 {

    private Codes2() {
    }

    public static String decode(byte[] bytes, int key) {
        return new String(bytes);
    }
}
