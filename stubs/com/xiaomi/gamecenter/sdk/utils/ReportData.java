/*
 * Stand-in for the game-center SDK's report session: startEvent marks the start of a reporting
 * session (its time).
 */
package com.xiaomi.gamecenter.sdk.utils;

public final class ReportData {

    public static long sessionStart;

    private ReportData() {
    }

    public static void startEvent() {
        sessionStart = System.currentTimeMillis();
    }
}
