/*
 * Builds a query string from parameters sorted by name, with each key and value URL-encoded as
 * UTF-8, and signs that exact string with HMAC-SHA1 under the given key. The result is lower-case
 * hex, 40 characters for the 20-byte MAC.
 */
package app.config.xml;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** Signs report parameters: the query sorted by name, and its HMAC-SHA1 under the sign key (hex). */
public final class RequestSigner {

    private RequestSigner() {
    }

    public static String buildQuery(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // The TreeMap orders keys by name, so {b="2", a="x y"} yields "a=x+y&b=2" whatever order
        // the input map holds them in.
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // A null value is encoded as "", so that key still appears as "name=".
            sb.append(encode(e.getKey())).append('=').append(encode(e.getValue()));
        }
        return sb.toString();
    }

    public static String sign(Map<String, String> params, String key) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        StringBuilder hex = new StringBuilder();
        // Each byte becomes two lower-case hex digits, and %02x keeps the leading zero, so 0x0a
        // gives "0a".
        for (byte b : mac.doFinal(buildQuery(params).getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static String encode(String value) {
        try {
            return value == null ? "" : URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 support is required of every Java platform, so this only wraps the checked
            // exception.
            throw new IllegalStateException(e);
        }
    }
}
