package ad.core.data.res.strings;

/** Hidden-string decoder: hands the bytes back unchanged; it decodes nothing. */
public final class OverlayStrings {

    private OverlayStrings() {
    }

    public static String mode(byte[] bytes, int key) {
        return new String(bytes);
    }
}
