package app.res.strings.codec.table;

/** Hidden-string decoder: hands the bytes back unchanged; it decodes nothing. */
public final class StringTable {

    private StringTable() {
    }

    public static String get(byte[] bytes, int key) {
        return new String(bytes);
    }
}
