package sdk.platform.common.config.provider;

import com.servicebridge.ServiceBridge;

/** Tells whether the native config may be read: only once its library is loaded. */
public final class SettingsProvider {

    private static final SettingsProvider INSTANCE = new SettingsProvider();

    private SettingsProvider() {
    }

    public static SettingsProvider getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return ServiceBridge.isLoaded();
    }
}
