package app.ads.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)
                .setData(Uri.parse("game://open?level=7"))
                .putExtra("from", "push").putExtra("count", 3);
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class, intent).setup();
        GameActivity activity = controller.get();
        assertEquals(Lifecycle.State.RESUMED, activity.getLifecycle().getCurrentState());
        assertEquals(AdStateManager.STATE_CREATED, AdStateManager.getState().getCode());
        assertEquals("push", AdPresenter.getInstance().deeplinkParams.get("from"));
        assertEquals("3", AdPresenter.getInstance().deeplinkParams.get("count"));
        assertEquals("7", AdPresenter.getInstance().deeplinkParams.get("level"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the start check passes
        assertFalse(activity.isFinishing());
        controller.pause().stop().destroy();
        assertEquals(Lifecycle.State.DESTROYED, activity.getLifecycle().getCurrentState());
    }

    @Test
    public void focusGainShowsThePendingInterstitialOnceUnlessAdsAreHidden() {
        List<Integer> shown = new ArrayList<>();
        ad.feed.listener.GameLifecycle handler = new ad.feed.listener.GameLifecycle() {
            @Override
            public void show(ad.core.sdk.model.AdLoadInfo info, ad.core.sdk.model.AdListener listener) {
                shown.add(info.getSlotId());
            }
        };
        java.util.HashMap<String, String> slot = new java.util.HashMap<>();
        slot.put(ad.core.sdk.model.AdLoadInfo.KEY_SLOT_ID, "5");
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        app.ads.core.sdk.InterstitialController.Interstitial interstitial = app.ads.core.sdk.InterstitialController.getInterstitial();
        AdPresenter.getInstance().hideAdFlag = 1;
        interstitial.request(handler, new ad.core.sdk.model.AdLoadInfo(slot), null);
        controller.windowFocusChanged(true);
        assertTrue(shown.isEmpty());
        AdPresenter.getInstance().hideAdFlag = 0;
        controller.windowFocusChanged(false).windowFocusChanged(true).windowFocusChanged(true);
        assertEquals(List.of(5), shown);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @Test
    public void failedStateIsRetriedThenReadyStatePassesTheCheck() {
        AdStateManager.setState(AdStateManager.STATE_READY); // checks left by earlier activities pass
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> passed = new ArrayList<>();
        AdRequest request = new AdRequest(() -> passed.add("go"));
        request.start(activity);

        AdStateManager.setState(AdStateManager.STATE_FAILED);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1, request.retries);
        assertEquals(AdStateManager.STATE_LOADING, AdStateManager.getState().getCode());
        assertTrue(passed.isEmpty());

        AdStateManager.setState(AdStateManager.STATE_READY);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1, passed.size());
        assertTrue(request.passed);
        assertFalse(activity.isFinishing());
        AdStateManager.setState(AdStateManager.STATE_READY);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1, passed.size());
    }

    @Test
    public void inputDialogToastsOnEmptyTextElseSubmits() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StringDecoder dialog = new StringDecoder(activity, 0);
        List<String> submitted = new ArrayList<>();
        dialog.setListener(submitted::add);
        dialog.inputEdit = new EditText(activity);
        View submit = new View(activity);
        submit.setId(R.id.ss2);

        dialog.onClick(submit);
        assertTrue(submitted.isEmpty());
        assertNotNull(ShadowToast.getLatestToast());

        dialog.inputEdit.setText("hello");
        dialog.onClick(submit);
        assertEquals("hello", submitted.get(0));
    }
}
