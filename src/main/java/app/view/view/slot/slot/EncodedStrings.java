package app.view.view.slot.slot;

/** Hidden-string decoder: hands the bytes back unchanged; it decodes nothing. */
public final class EncodedStrings {

    private EncodedStrings() {
    }

    public static String decode(byte[] bytes, int key) {
        return new String(bytes);
    }
}
