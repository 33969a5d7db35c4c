/*
 * Checks that AdSdkInitializer calls back on the main thread only after the looper runs. It also
 * checks that a repeat init after success calls back at once, and that an init with an empty app
 * id calls back without initialising and can be retried.
 */
package ad.core.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdSdkInitializerTest {
    private final List<Thread> calls = new ArrayList<>();
    private final AdSdkInitializer.SuccessCallback callback = () -> calls.add(Thread.currentThread());

    @Before
    public void freshInstance() {
        // The singleton is static, so each test clears it and starts without an earlier test's
        // initialised state.
        AdSdkInitializer.instance = null;
    }

    @Test
    public void initialisesOnceAndCallsBackOnTheMainThread() {
        AdSdkInitializer sdk = AdSdkInitializer.getInstance();
        sdk.initSdk("app-1", callback);
        assertTrue(calls.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sdk.isInitialized());
        assertEquals(Looper.getMainLooper().getThread(), calls.get(0));
        sdk.initSdk("app-1", callback);
        // There is no idle before this check: after success the callback runs synchronously, so
        // the count is 2 straight away.
        assertEquals(2, calls.size());
    }

    @Test
    public void failedInitCallsBackUninitialisedAndCanBeRetried() {
        AdSdkInitializer sdk = AdSdkInitializer.getInstance();
        sdk.initSdk("", callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, calls.size());
        assertFalse(sdk.isInitialized());
        sdk.initSdk("app-1", callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, calls.size());
        assertTrue(sdk.isInitialized());
    }
}
