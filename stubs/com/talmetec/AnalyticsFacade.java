/*
 * Stand-in for the analytics vendor's entry point that the SDK init bridge starts before it loads
 * its plugins: it only records that it was started (the vendor's service is not rebuilt).
 */
package com.talmetec;

public final class AnalyticsFacade {

    public static boolean started;

    private AnalyticsFacade() {
    }

    public static void start() {
        started = true;
    }
}
