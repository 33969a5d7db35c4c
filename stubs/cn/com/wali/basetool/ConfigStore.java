/*
 * Stand-in for the game-center base tool's key-value store (values such as the server time
 * offset the SDK saved); it keeps them in memory.
 */
package cn.com.wali.basetool;

import java.util.HashMap;
import java.util.Map;

public final class ConfigStore {

    private static final ConfigStore INSTANCE = new ConfigStore();

    private final Map<String, String> values = new HashMap<>();

    public static ConfigStore getInstance() {
        return INSTANCE;
    }

    public synchronized String get(String key) {
        return values.get(key);
    }

    public synchronized void put(String key, String value) {
        values.put(key, value);
    }
}
