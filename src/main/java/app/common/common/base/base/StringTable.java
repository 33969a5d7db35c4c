package app.common.common.base.base;

/** Hidden-string decoder: hands the bytes back unchanged; it decodes nothing. */
public final class StringTable {

    private StringTable() {
    }

    public static String mode(byte[] bytes, int key) {
        return new String(bytes);
    }

    public static String get(byte[] bytes, int key) {
        return new String(bytes);
    }
}
