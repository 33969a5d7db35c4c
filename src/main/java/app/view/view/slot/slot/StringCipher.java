package app.view.view.slot.slot;

/** Hidden-string decoder: hands the bytes back unchanged; it decodes nothing. */
public final class StringCipher {

    private StringCipher() {
    }

    public static String decode(byte[] bytes, int key) {
        return new String(bytes);
    }
}
