package sdk.common.base.config.core;

import android.content.Context;

import sdk.common.base.config.model.AppConfig;

import app.sdk.base.runtime.context.ContextHolder;

/** The app context and the config held in memory (null until one is set). */
public class SettingsProvider {

    private static final SettingsProvider instance = new SettingsProvider();

    public AppConfig config;

    public static SettingsProvider getInstance() {
        return instance;
    }

    public Context getContext() {
        return ContextHolder.getInstance().getContext();
    }

    public AppConfig getConfig() {
        return config;
    }
}
