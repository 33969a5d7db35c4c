/*
 * Stand-in for the game-center SDK's click-report record: page name, event name and event id.
 */
package com.xiaomi.gamecenter.sdk.statistics;

/**
 * build() copies the builder's current values into a new record; an unset value stays null.
 */
public class OneTrackEventBean {

    public final String pageName;
    public final String eventName;
    public final String eventId;

    private OneTrackEventBean(Builder builder) {
        pageName = builder.pageName;
        eventName = builder.eventName;
        eventId = builder.eventId;
    }

    public static class Builder {
        private String pageName;
        private String eventName;
        private String eventId;

        public Builder curpageName(String name) {
            pageName = name;
            return this;
        }

        public Builder curpageEventName(String name) {
            eventName = name;
            return this;
        }

        public Builder curpageEventId(String id) {
            eventId = id;
            return this;
        }

        public OneTrackEventBean build() {
            return new OneTrackEventBean(this);
        }
    }
}
