package com.alt.t;

import android.app.Application;
import android.content.Context;

/**
 * A channel's application part, created by class name by the channel manager
 * (app.sdk.pay.channel.AdInfo): it takes the Application's calls; its state is the channel id that
 * it stands for, and a part that asks to be removed is dropped.
 */
public abstract class ChannelApplication {

    public void attachBaseContext(Application application, Context base) {
    }

    public void onCreate(Application application) {
    }

    public boolean shouldRemove() {
        return false;
    }

    public int getState() {
        return 0;
    }
}
