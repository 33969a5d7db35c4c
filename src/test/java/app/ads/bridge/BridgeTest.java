/*
 * Tests GameActivity and the bridge objects around it. GameActivity relays its lifecycle and
 * collects deeplink query and extras into AdPresenter.deeplinkParams. An interstitial loaded by
 * the ad layer is shown on a later window focus unless hideAdFlag is set, and only once. AdRequest
 * waits on AdStateManager, retrying on failure and running its callback once on ready. InputDialog
 * submits non-empty text and toasts otherwise. AdStateManager and AdPresenter are read through
 * static accessors, so state set in one test can reach the next, which is why the state test first
 * sets STATE_READY.
 */
package app.ads.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.Lifecycle;

import com.jh.qqttl.mi.GameActivity;
import com.jh.qqttl.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.ads.core.core.state.AdStateManager;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest {

    @Test
    public void gameActivityRelaysLifecycleAndDeeplinkParams() {
        // The intent carries both a URI query and extras; all three must land in deeplinkParams as
        // strings, so the int extra 3 reads back as "3".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)
                .setData(Uri.parse("game://open?level=7"))
                .putExtra("from", "push").putExtra("count", 3);
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class, intent).setup();
        GameActivity activity = controller.get();
        assertEquals(Lifecycle.State.RESUMED, activity.getLifecycle().getCurrentState());
        // After setup the shared state is STATE_CREATED.
        assertEquals(AdStateManager.STATE_CREATED, AdStateManager.getState().getCode());
        assertEquals("push", AdPresenter.getInstance().deeplinkParams.get("from"));
        assertEquals("3", AdPresenter.getInstance().deeplinkParams.get("count"));
        assertEquals("7", AdPresenter.getInstance().deeplinkParams.get("level"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the start check passes
        assertFalse(activity.isFinishing());
        // Runs the rest of the lifecycle to DESTROYED.
        controller.pause().stop().destroy();
        assertEquals(Lifecycle.State.DESTROYED, activity.getLifecycle().getCurrentState());
    }

    @Test
    public void deeplinkQueryIsCollectedFromAnIntentWithoutExtras() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)
                .setData(Uri.parse("game://open?level=8"));
        Robolectric.buildActivity(GameActivity.class, intent).setup();
        assertEquals("8", AdPresenter.getInstance().deeplinkParams.get("level"));
    }

    @Test
    public void anInterstitialLoadedByTheAdLayerShowsOnTheNextFocusOnceUnlessAdsAreHidden() {
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        java.util.HashMap<String, String> slot = new java.util.HashMap<>();
        slot.put(ad.core.sdk.model.AdLoadInfo.KEY_SLOT_ID, "5");
        slot.put(ad.core.sdk.model.AdLoadInfo.KEY_EXTRA, "fs-1");
        // The handler comes from the AdDispatcher instance, so it is the one the game activity
        // consults when focus changes.
        ad.feed.listener.InterstitialAdHandler handler = ad.feed.listener.AdDispatcher.getInstance().interstitialHandler;
        handler.sync(new ad.core.sdk.model.AdLoadInfo(slot));
        shadowOf(Looper.getMainLooper()).idle();
        com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd ad = handler.ads.get(5);
        // With hideAdFlag at 1, a focus gain followed by 600 ms, past the 500 ms show delay,
        // leaves the ad without a view.
        AdPresenter.getInstance().hideAdFlag = 1;
        controller.windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertNull(ad.view);
        AdPresenter.getInstance().hideAdFlag = 0;
        // Focus is dropped and regained so a fresh focus gain is delivered.
        controller.windowFocusChanged(false).windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        View shown = ad.view;
        assertNotNull(shown.getParent());
        // A further focus gain leaves the same view in place, so the ad is shown once and not
        // again.
        controller.windowFocusChanged(false).windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertSame(shown, ad.view);
    }

    @Test
    public void failedStateIsRetriedThenReadyStatePassesTheCheck() {
        AdStateManager.setState(AdStateManager.STATE_READY); // checks left by earlier activities pass
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> passed = new ArrayList<>();
        // The runnable runs when the request's check passes; passed records each run.
        AdRequest request = new AdRequest(() -> passed.add("go"));
        request.start(activity);

        // A failed state makes the request retry: retries becomes 1, the state is set back to
        // STATE_LOADING and the callback does not run.
        AdStateManager.setState(AdStateManager.STATE_FAILED);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1, request.retries);
        assertEquals(AdStateManager.STATE_LOADING, AdStateManager.getState().getCode());
        assertTrue(passed.isEmpty());

        // Ready state lets the check pass: the callback runs once, passed is set and the activity
        // keeps running.
        AdStateManager.setState(AdStateManager.STATE_READY);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1, passed.size());
        assertTrue(request.passed);
        assertFalse(activity.isFinishing());
        // A later ready state does not run the callback a second time.
        AdStateManager.setState(AdStateManager.STATE_READY);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1, passed.size());
    }

    @Test
    public void inputDialogToastsOnEmptyTextElseSubmits() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InputDialog dialog = new InputDialog(activity, 0);
        List<String> submitted = new ArrayList<>();
        dialog.setListener(submitted::add);
        // inputEdit is set directly, and a plain view with id ss2 stands in as the submit button
        // that onClick tests for.
        dialog.inputEdit = new EditText(activity);
        View submit = new View(activity);
        submit.setId(R.id.ss2);

        // Empty text submits nothing and shows a toast.
        dialog.onClick(submit);
        assertTrue(submitted.isEmpty());
        assertNotNull(ShadowToast.getLatestToast());

        // Non-empty text goes to the listener unchanged.
        dialog.inputEdit.setText("hello");
        dialog.onClick(submit);
        assertEquals("hello", submitted.get(0));
    }
}
