package adsdk.core.ads.parser;

import java.util.HashMap;

/** Reads "key=value" pairs joined by '&' into a map; a pair without '=' is skipped. */
public final class KeyValueParser {

    private KeyValueParser() {
    }

    public static HashMap<String, String> parse(String text) {
        HashMap<String, String> map = new HashMap<>();
        if (text == null) {
            return map;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
        }
        return map;
    }
}
