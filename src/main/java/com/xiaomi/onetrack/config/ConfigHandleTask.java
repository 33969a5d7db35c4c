package com.xiaomi.onetrack.config;

/**
 * Fetches one tool's config that the handler was told to refresh, then frees the tool's key so
 * that a later upload reply can schedule it again.
 */
public class ConfigHandleTask implements Runnable {
    private final CloudConfigManager.ConfigHandler handler;
    private final String key;

    public ConfigHandleTask(CloudConfigManager.ConfigHandler handler, String key) {
        this.handler = handler;
        this.key = key;
    }

    @Override
    public void run() {
        try {
            CloudConfigManager.requestConfig(key);
        } finally {
            CloudConfigManager.getEnabledMap().remove(key);
        }
    }
}
