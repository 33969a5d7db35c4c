package com.xiaomi.onetrack.util;

/** Text helpers for values that go into event JSON. */
public class StringUtil {

    private StringUtil() {
    }

    /** The text without surrounding blanks and with control characters dropped; "" for null. */
    public static String sanitize(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (char c : text.trim().toCharArray()) {
            if (!Character.isISOControl(c)) {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
