/*
 * Holds one shared record of the init bridge's state. Lifecycle callbacks set resumed, init sets
 * started when an application is held, and event counts key events by name. Only the count methods
 * are synchronized; the flags are plain fields.
 */
package app.sdk.init;

import java.util.HashMap;

import app.sdk.base.runtime.context.ContextHolder;

/**
 * The init bridge's key-behaviour record: the active flag, whether the game screen is in front,
 * and the key events in the order they came.
 */
public class KeyBehavior {

    private static final KeyBehavior INSTANCE = new KeyBehavior();

    private int activeFlag = 0;
    private boolean started = false;
    private boolean resumed = false;
    private final HashMap<String, Integer> eventCounts = new HashMap<>();

    public static KeyBehavior getInstance() {
        return INSTANCE;
    }

    public void init() {
        // Started is true only if the application was set before init runs; calling init again
        // rechecks it.
        started = ContextHolder.getInstance().getApplication() != null;
    }

    public void onCreate() {
        resumed = false;
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public void onDestroy(android.app.Activity activity) {
        resumed = false;
    }

    public void setActiveFlag(int flag) {
        activeFlag = flag;
    }

    public int getActiveFlag() {
        return activeFlag;
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isResumed() {
        return resumed;
    }

    public synchronized void event(String name, HashMap<String, String> params) {
        Integer count = eventCounts.get(name);
        // The first event of a name stores 1 and each repeat adds one; params are not kept.
        eventCounts.put(name, count == null ? 1 : count + 1);
    }

    public synchronized int getEventCount(String name) {
        Integer count = eventCounts.get(name);
        return count == null ? 0 : count;
    }
}
