/*
 * Computes a MAC over a string with a string key and renders the resulting bytes as text;
 * computeMac passes its raw MAC output through formatBytes to build that text.
 */
package app.core.crypto;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * MAC 计算工具
 */
public class MacUtils {

    /**
     * 将byte数组转换为字符串
     *
     * @param bytes 字节数组
     * @return 字符串，bytes 为 null 时返回 null
     */
    public static StringBuilder formatBytes(byte[] bytes) {
        // Null input gives null rather than an empty builder, so callers must check before calling
        // toString.
        if (bytes == null)
            return null;
        StringBuilder mac = new StringBuilder();
        for (byte b : bytes) {
            // Each byte is formatted with the same decoded pattern and appended in array order.
            mac.append(String.format(app.common.common.text.text.Decryptor.decrypt(new byte[]{}, 143), b));
        }
        return mac;
    }

    /**
     * 计算数据的MAC
     *
     * @param data 数据
     * @param key  密钥
     */
    public static String computeMac(String data, String key) throws Exception {
        SecretKeySpec signingKey = new SecretKeySpec(key.getBytes(app.common.common.text.text.StringDecoder.decode(new byte[]{}, 77)), app.common.common.text.text.Decryptor.decrypt(new byte[]{}, 38));
        Mac mac = Mac.getInstance(app.common.common.text.text.StringDecoder.decode(new byte[]{}, 34));
        mac.init(signingKey);
        // The key and data are turned into bytes with charset names from StringDecoder; doFinal
        // returns an array, so formatBytes does not take its null branch here.
        return formatBytes(mac.doFinal(data.getBytes(app.common.common.text.text.StringDecoder.decode(new byte[]{}, 240)))).toString();

    }
}
