package app.common.common.text.text;

/** Hidden-string decoder: hands the bytes back unchanged; it decodes nothing. */
public final class Decryptor {

    private Decryptor() {
    }

    public static String decrypt(byte[] bytes, int key) {
        return new String(bytes);
    }
}
