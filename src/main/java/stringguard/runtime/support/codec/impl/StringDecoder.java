package stringguard.runtime.support.codec.impl;

/** Hidden-string decoder: hands the bytes back unchanged; it decodes nothing. */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String instance2(byte[] bytes, int key) {
        return new String(bytes);
    }
}
