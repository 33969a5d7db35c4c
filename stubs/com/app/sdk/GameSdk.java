/*
 * Stand-in for the bridge that hands results back to the game engine (the game is the host and is
 * not part of this app): it keeps every result it is handed, in order, for the host to read.
 */
package com.app.sdk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public final class GameSdk {

    public static final int SOCIAL_LOGIN = 1;
    public static final int SOCIAL_USER_INFO = 2;
    public static final int SOCIAL_SHARE = 3;
    public static final int SOCIAL_PERMISSION = 4;

    /** Everything handed to the game: the call's name, then its arguments. */
    public static final List<List<Object>> results = new ArrayList<>();

    private GameSdk() {
    }

    private static synchronized void hand(Object... call) {
        results.add(new ArrayList<>(Arrays.asList(call)));
    }

    public static synchronized List<Object> last() {
        return results.isEmpty() ? null : results.get(results.size() - 1);
    }

    public static void reportChannel(int channel, String id) {
        hand("reportChannel", channel, id);
    }

    public static void reportPayResult(HashMap<String, String> result) {
        hand("reportPayResult", result);
    }

    public static void notifyPayResult(Integer requestCode, Integer resultCode, int channel, String appName, String appVersion) {
        hand("notifyPayResult", requestCode, resultCode, channel, appName, appVersion);
    }

    public static void onSocialResult(int kind, int agentId, HashMap<String, String> params) {
        hand("onSocialResult", kind, agentId, params);
    }

    public static void onSocialMessage(int kind, int agentId, String message) {
        hand("onSocialMessage", kind, agentId, message);
    }
}
