/*
 * Runs the SDK's broadcast-listener registration as a Runnable, so whoever executes the task
 * decides which thread it happens on.
 */
package com.xiaomi.onetrack.model;

import android.content.Context;

/** Registers the SDK's broadcast listener off the caller's thread. */
public class RegistrarInitTask implements Runnable {
    private final ReceiverRegistrar registrar;
    private final Context context;

    public RegistrarInitTask(ReceiverRegistrar registrar, Context context) {
        this.registrar = registrar;
        this.context = context;
    }

    @Override
    public void run() {
        // Registration goes through the static ReceiverRegistrar.register with the stored context.
        ReceiverRegistrar.register(context);
    }
}
