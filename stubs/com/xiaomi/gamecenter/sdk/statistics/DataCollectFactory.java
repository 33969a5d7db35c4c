/*
 * Stand-in for the game-center SDK's report collector: a click record goes on to the app's own
 * analytics (the SDK init bridge's event entry), page and event id as parameters.
 */
package com.xiaomi.gamecenter.sdk.statistics;

import java.util.HashMap;

import app.sdk.init.AdBridge;

public final class DataCollectFactory {

    private static final DataCollectFactory INSTANCE = new DataCollectFactory();

    public static DataCollectFactory getInstance() {
        return INSTANCE;
    }

    public void trackClick(OneTrackEventBean bean) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", bean.pageName);
        if (bean.eventId != null) {
            params.put("event_id", bean.eventId);
        }
        AdBridge.getInstance().event(bean.eventName, params);
    }
}
