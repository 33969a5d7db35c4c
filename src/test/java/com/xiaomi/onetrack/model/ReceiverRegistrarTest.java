/*
 * Checks that running the registrar's init task, given a null first argument and the application,
 * registers an ActionReceiver. The loop scans every receiver Robolectric recorded for the app,
 * because other receivers may be registered too.
 */
package com.xiaomi.onetrack.model;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class ReceiverRegistrarTest {

    @Test
    public void initTaskRegistersTheActionReceiver() {
        Application app = RuntimeEnvironment.getApplication();
        new RegistrarInitTask(null, app).run();
        boolean registered = false;
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            registered |= w.broadcastReceiver instanceof ActionReceiver;
        }
        assertTrue(registered);
    }
}
