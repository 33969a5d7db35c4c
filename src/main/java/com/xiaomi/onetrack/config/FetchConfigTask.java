package com.xiaomi.onetrack.config;

/** Fetches one tool's config in the background. */
public class FetchConfigTask implements Runnable {
    private final String key;

    public FetchConfigTask(String key) {
        this.key = key;
    }

    @Override
    public void run() {
        CloudConfigManager.requestConfig(key);
    }
}
