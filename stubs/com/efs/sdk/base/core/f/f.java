/*
 * Stand-in for the log-upload SDK's own stat reporter: a(name, value) builds a stat, b sends it.
 */
package com.efs.sdk.base.core.f;

import java.util.HashMap;
import java.util.Map;

public class f {

    public g b;

    public Map<String, Object> a(String name, int value) {
        Map<String, Object> stat = new HashMap<>();
        stat.put(name, value);
        return stat;
    }

    public static final class a {
        private static final f INSTANCE = new f();

        public static f a() {
            return INSTANCE;
        }
    }
}
