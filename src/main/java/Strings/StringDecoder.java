package Strings;

/** Hidden-string decoder: hands the bytes back unchanged; it decodes nothing. */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String mode(byte[] bytes, int key) {
        return new String(bytes);
    }
}
