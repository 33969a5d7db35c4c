package app.core.res.text.strings;

/** Hidden-string decoder: hands the bytes back unchanged; it decodes nothing. */
public final class ExtraStrings {

    private ExtraStrings() {
    }

    public static String get(byte[] bytes, int key) {
        return new String(bytes);
    }
}
