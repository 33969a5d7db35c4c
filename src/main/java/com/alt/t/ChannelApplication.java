package com.alt.t;

import android.app.Application;
import android.content.Context;

/**
 * Application-side part of a channel, loaded by AdInfo by class name from the channel config;
 * it gets the Application's attachBaseContext/onCreate.
 */
public abstract class ChannelApplication {

    /** Channel id, matched against LaunchPrompt.getState(). */
    public abstract int getState();

    public boolean shouldRemove() {
        return false;
    }

    public void attachBaseContext(Application application, Context context) {
    }

    public void onCreate(Application application) {
    }
}
