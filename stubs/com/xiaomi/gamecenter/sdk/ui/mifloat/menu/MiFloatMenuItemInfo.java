/*
 * Stand-in for an item of the game-center SDK's float menu: the event id that a click on it reports.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.menu;

public class MiFloatMenuItemInfo {

    private final String eventId;

    public MiFloatMenuItemInfo(String eventId) {
        this.eventId = eventId;
    }

    public String getEventId() {
        return eventId;
    }
}
