package app.sdk.core.common.manager;

import android.app.Application;

import java.util.HashMap;

import app.core.base.common.manager.BaseManager;

/**
 * Base of the SDK's managers: one instance of each subclass (getInstance(Class)) and the
 * application and event entry points that a manager takes; each does nothing until overridden.
 */
public abstract class BaseSdkManager extends BaseManager {

    public void applicationOnCreate(Application application) {
    }

    public void init() {
    }

    public void event(String name, String value) {
    }

    public void event(String name, HashMap<String, String> params) {
    }

    public void keyBehaviorEvent(String name, HashMap<String, String> params) {
    }
}
