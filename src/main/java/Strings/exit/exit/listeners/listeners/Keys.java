package Strings.exit.exit.listeners.listeners;

/** Hidden-string decoder: hands the bytes back unchanged; it decodes nothing. */
public final class Keys {

    private Keys() {
    }

    public static String decode(byte[] bytes, int key) {
        return new String(bytes);
    }
}
