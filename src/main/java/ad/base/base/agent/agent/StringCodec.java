package ad.base.base.agent.agent;

/** Hidden-string decoder: hands the bytes back unchanged; it decodes nothing. */
public final class StringCodec {

    private StringCodec() {
    }

    public static String decode(byte[] bytes, int key) {
        return new String(bytes);
    }
}
