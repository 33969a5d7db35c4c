package u6b1au8070u6b1au7e92u8070.u8975u8975u6b1au8975u8070u6b1au77d8u77d8.u8975u8975u6b1au8975u8070u6b1au77d8u77d8.u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8.u6b1au8070u6b1au8975u8070u8070u6b1au6b1au7e92u77d8;

/** Hidden-string decoder: hands the bytes back unchanged; it decodes nothing. */
public final class u8975u8975u6b1au8975u8070u6b1au77d8u77d8_2 {

    private u8975u8975u6b1au8975u8070u6b1au77d8u77d8_2() {
    }

    public static String 欚聰欚襵聰聰欚欚纒矘(byte[] bytes, int key) {
        return new String(bytes);
    }
}
