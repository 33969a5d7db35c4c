package com.xiaomi.onetrack.config;

/** Brings the global SDK config up to date when the SDK starts. */
public class InitConfigTask implements Runnable {

    @Override
    public void run() {
        RemoteConfigManager.refreshConfig();
    }
}
