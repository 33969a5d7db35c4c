/*
 * Stand-in for the log-upload SDK's writers by key.
 */
package com.efs.sdk.base.core.b;

import java.util.HashMap;
import java.util.Map;

public class d {

    public final Map<String, e> writers = new HashMap<>();

    public e a(String key) {
        return writers.get(key);
    }
}
