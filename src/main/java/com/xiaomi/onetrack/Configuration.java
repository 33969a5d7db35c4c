/*
 * Holds the fixed settings the SDK was started with; BaseEvent reads them while building each
 * event header.
 */
package com.xiaomi.onetrack;

/** How the app set up the SDK: its ids, channel, mode and whether it works internationally. */
public class Configuration {
    private final String appId;
    /**
     * Becomes the app id of events built as ad events; OneTrack.init sets it equal to appId.
     */
    private final String adEventAppId;
    /**
     * Used for the plugin id only when a build call passes no non-empty plugin id of its own.
     */
    private final String pluginId;
    private final String channel;
    private final OneTrack.Mode mode;
    /**
     * Decides which device ids go into events only until DeviceInfoUtil has a cached region.
     */
    private final boolean international;

    public Configuration(String appId, String adEventAppId, String pluginId, String channel,
                         OneTrack.Mode mode, boolean international) {
        this.appId = appId;
        this.adEventAppId = adEventAppId;
        this.pluginId = pluginId;
        this.channel = channel;
        this.mode = mode;
        this.international = international;
    }

    public String getAppId() {
        return appId;
    }

    public String getAdEventAppId() {
        return adEventAppId;
    }

    public String getPluginId() {
        return pluginId;
    }

    public String getChannel() {
        return channel;
    }

    public OneTrack.Mode getMode() {
        return mode;
    }

    public boolean isInternational() {
        return international;
    }
}
