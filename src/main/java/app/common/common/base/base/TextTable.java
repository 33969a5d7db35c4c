package app.common.common.base.base;

/** Hidden-string decoder: hands the bytes back unchanged; it decodes nothing. */
public final class TextTable {

    private TextTable() {
    }

    public static String get(byte[] bytes, int key) {
        return new String(bytes);
    }
}
