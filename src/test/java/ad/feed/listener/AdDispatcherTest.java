/*
 * Checks that AdDispatcher holds ad requests until the ad SDK has finished initialising. Each
 * queued or waiting feed request is then loaded into the feed handler's cache. A request whose SDK
 * init failed makes the next request start a fresh init.
 */
package ad.feed.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import ad.core.core.AdSdkInitializer;
import ad.core.sdk.model.AdLoadInfo;

@RunWith(RobolectricTestRunner.class)
public class AdDispatcherTest {

    @Before
    public void fresh() {
        // Both singletons are static; clearing them and building an activity gives each test an
        // uninitialised SDK and an empty queue.
        AdSdkInitializer.instance = null;
        AdDispatcher.instance = null;
        Robolectric.buildActivity(Activity.class).setup();
    }

    /**
     * Builds a feed request for one slot; an empty appId makes the SDK init fail, which the third
     * test relies on.
     */
    static AdLoadInfo request(int slot, String appId) {
        HashMap<String, String> map = new HashMap<>();
        map.put(AdLoadInfo.KEY_SLOT_ID, String.valueOf(slot));
        map.put(AdLoadInfo.KEY_SLOT_KEY, appId);
        map.put(AdLoadInfo.KEY_EXTRA, "feed-" + slot);
        return new AdLoadInfo(map);
    }

    @Test
    public void requestsWaitForTheSdkAndAreHandledOnceItIsReady() {
        AdDispatcher dispatcher = AdDispatcher.getInstance();
        dispatcher.onComplete(request(1, "app-1"));
        // Before init, onComplete only queues the request, which then sits in patchUrl.
        assertEquals(1, dispatcher.patchUrl.size());
        dispatcher.tryLoad(request(2, "app-1"), "host");
        // Nothing is cached before the looper runs, because the init's callback has not fired yet.
        assertNull(FeedAdHandler.getCacheFile(dispatcher.feedHandler).get(2));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AdSdkInitializer.getInstance().isInitialized());
        assertNotNull(FeedAdHandler.getCacheFile(dispatcher.feedHandler).get(2));
        // Once the SDK is ready, the queue is drained.
        assertEquals(0, dispatcher.patchUrl.size());
    }

    @Test
    public void everyLoadAskedForDuringTheSdkInitIsHandled() {
        AdDispatcher dispatcher = AdDispatcher.getInstance();
        // Both loads asked for before the init finishes must be kept, not just the last one.
        dispatcher.tryLoad(request(4, "app-1"), "host");
        dispatcher.tryLoad(request(5, "app-1"), "host");
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(FeedAdHandler.getCacheFile(dispatcher.feedHandler).get(4));
        assertNotNull(FeedAdHandler.getCacheFile(dispatcher.feedHandler).get(5));
    }

    @Test
    public void failedSdkInitIsRetriedByTheNextRequest() {
        AdDispatcher dispatcher = AdDispatcher.getInstance();
        dispatcher.tryLoad(request(3, ""), "host");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AdSdkInitializer.getInstance().isInitialized());
        dispatcher.tryLoad(request(3, "app-1"), "host");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AdSdkInitializer.getInstance().isInitialized());
        assertNotNull(FeedAdHandler.getCacheFile(dispatcher.feedHandler).get(3));
    }
}
