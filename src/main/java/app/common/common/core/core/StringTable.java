package app.common.common.core.core;

/** Hidden-string decoder: hands the bytes back unchanged; it decodes nothing. */
public final class StringTable {

    private StringTable() {
    }

    public static String decode(byte[] bytes, int key) {
        return new String(bytes);
    }
}
