package app.text.text.slot.slot;

/** Hidden-string decoder: hands the bytes back unchanged; it decodes nothing. */
public final class TemplateEngine {

    private TemplateEngine() {
    }

    public static String mode(byte[] bytes, int key) {
        return new String(bytes);
    }
}
