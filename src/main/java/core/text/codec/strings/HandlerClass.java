package core.text.codec.strings;

/** Hidden-string decoder: hands the bytes back unchanged; it decodes nothing. */
public final class HandlerClass {

    private HandlerClass() {
    }

    public static String NativeCache(byte[] bytes, int key) {
        return new String(bytes);
    }
}
