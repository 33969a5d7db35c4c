/*
 * Singleton that returns the Android secure setting ANDROID_ID, read through the application
 * content resolver taken from the shared context holder.
 */
package sdk.game.core.common.util;

import android.provider.Settings;

import app.sdk.base.runtime.context.ContextHolder;

/** The device's id (the system's Android id). */
public class DeviceInfo2 {
    private static final DeviceInfo2 INSTANCE = new DeviceInfo2();

    public static DeviceInfo2 getInstance() {
        return INSTANCE;
    }

    public String getDeviceId() {
        // Queries the setting on every call; nothing is cached.
        return Settings.Secure.getString(ContextHolder.getInstance().getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }
}
