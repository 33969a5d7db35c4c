package app.startup;

public class U8975u8975u6b1au8975u8070u6b1au77d8u77d82Closure3 implements StringDecoder.AdBridge {
}
