/*
 * Carries one caller-supplied event; BaseEvent.buildEventJsonFromRequest copies its name, time,
 * app id, channel and account into the event JSON in place of the SDK's configuration and clock.
 */
package com.xiaomi.onetrack.api;

/** One event that the app asks the SDK to send: its name, time, app, channel and account. */
public class EventRequest {
    private final String eventName;
    /**
     * Written unchanged as the event timestamp instead of the build time.
     */
    private final long timestamp;
    private final String appId;
    private final String channel;
    /**
     * The account id and name are written only when both are non-empty.
     */
    private final String accountId;
    private final String accountName;

    public EventRequest(String eventName, long timestamp, String appId, String channel,
                        String accountId, String accountName) {
        this.eventName = eventName;
        this.timestamp = timestamp;
        this.appId = appId;
        this.channel = channel;
        this.accountId = accountId;
        this.accountName = accountName;
    }

    public String getEventName() {
        return eventName;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getAccountName() {
        return accountName;
    }
}
