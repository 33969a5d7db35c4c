/*
 * Checks that the Application and the launcher activity hook into the runtime modules.
 * ContextHolder and AdBridge already hold the application before any activity is built, and
 * ContextHolder then holds the launched GameActivity. KeyBehavior follows the lifecycle through
 * start, resume and pause. The first test also expects the content's first child to read "game:
 * ready" once the main looper has been idled.
 */
package com.jh.qqttl.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.sdk.base.runtime.context.ContextHolder;
import app.sdk.init.AdBridge;
import app.sdk.init.KeyBehavior;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensAndTheStartupGateTellsItWhenReady() {
        assertSame(RuntimeEnvironment.getApplication(), ContextHolder.getInstance().getApplication());
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        assertSame(activity, ContextHolder.getInstance().getActivity());
        // The label is read only after the looper runs the work posted during setup.
        shadowOf(activity.getMainLooper()).idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals("game: ready", ((TextView) content.getChildAt(0)).getText().toString());
    }

    @Test
    public void theAppAndActivityLifecycleReachTheModules() {
        assertSame(RuntimeEnvironment.getApplication(), AdBridge.getInstance().getApplication());
        // isStarted already holds before any activity is built, so the application start alone
        // sets it.
        assertTrue(KeyBehavior.getInstance().isStarted());
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        assertTrue(KeyBehavior.getInstance().isResumed());
        controller.pause();
        // pause must clear the resumed flag that setup set.
        assertFalse(KeyBehavior.getInstance().isResumed());
    }
}
