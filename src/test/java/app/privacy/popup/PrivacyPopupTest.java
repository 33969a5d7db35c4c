/*
 * Drives three privacy popups on a Robolectric activity. The first is the consent dialog with two
 * link spans and enter and exit buttons. The second is a message dialog with a confirm callback,
 * and the third a floating button that can be dragged. Dialogs are found as ShadowDialog's latest
 * one, and touches on the floating button go straight to its onTouch handler so the test can tell
 * a drag from a tap.
 */
package app.privacy.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.TextView;

import com.jh.qqttl.mi.R;
import com.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.core.lib.feature.web.CommonModel;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPopupTest {

    /**
     * JUnit makes a new test instance for each method, so every test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private Dialog latest() {
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void agreeStoresConsentAndLinksOpenThePages() {
        final boolean[] agreed = {false};
        // These static fields give the preference keys under which agreeing stores the consent
        // flag and its time, and the time value (123). Being static, they also stay set for later
        // tests.
        PrivacyDialog.eventName = "consent_time";
        PrivacyDialog.pageName = "consent";
        PrivacyDialog.eventTime = 123L;
        PrivacyDialog privacy = new PrivacyDialog(activity);
        // The agree callback only flips a flag the test can read.
        privacy.dialog = () -> agreed[0] = true;
        privacy.showPrivacyTips(false);
        Dialog dialog = latest();

        TextView tips = dialog.findViewById(R.id.tv_privacy_tips);
        ClickableSpan[] links = ((Spanned) tips.getText()).getSpans(0, tips.length(), ClickableSpan.class);
        // The tips text carries two clickable spans, one per linked page.
        assertEquals(2, links.length);
        links[0].onClick(tips);
        // Idle the main looper so the page start triggered by the span click has happened before
        // the intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The extra's key isn't known here, so the first key is taken; its value is the
        // CommonModel holding the URL. Either agreement or policy URL is accepted, since the test
        // doesn't fix which link comes first.
        String url = ((CommonModel) page.getSerializableExtra(page.getExtras().keySet().iterator().next())).targetPath;
        assertTrue(url.equals(activity.getString(R.string.user_agreement_url)) || url.equals(activity.getString(R.string.privacy_policy_url)));

        // Enter runs the callback, dismisses the dialog and saves the flag and time in the
        // "privacy" preferences.
        dialog.findViewById(R.id.btn_enter).performClick();
        assertTrue(agreed[0]);
        assertFalse(dialog.isShowing());
        SharedPreferences prefs = activity.getSharedPreferences("privacy", Context.MODE_PRIVATE);
        assertTrue(prefs.getBoolean("consent", false));
        assertEquals(123L, prefs.getLong("consent_time", 0));
    }

    @Test
    public void quitClosesTheActivity() {
        new PrivacyDialog(activity).showPrivacyTips(false);
        latest().findViewById(R.id.btn_exit).performClick();
        // Exit finishes the host activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void messagePopupConfirms() {
        final boolean[] confirmed = {false};
        MosDialog mos = new MosDialog(activity);
        // Confirm runs this callback and closes the dialog.
        mos.callback = () -> confirmed[0] = true;
        mos.showDialog("title", "content");
        Dialog dialog = latest();
        assertEquals("content", ((TextView) dialog.findViewById(R.id.mos_txtinfo)).getText().toString());
        dialog.findViewById(R.id.btn_enter).performClick();
        assertTrue(confirmed[0]);
        assertFalse(dialog.isShowing());
    }

    /**
     * Builds a touch at the given point, stamped with the current uptime for both down time and
     * event time.
     */
    private static MotionEvent touch(int action, float x, float y) {
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
    }

    @Test
    public void floatButtonDragsAndTaps() {
        final int[] clicks = {0};
        // The platform's list item layout gives a root view with an icon, which is enough for the
        // button.
        FloatButton button = new FloatButton(activity, android.R.layout.activity_list_item, android.R.id.icon);
        button.setClickListener(v -> clicks[0]++);
        button.addToWindow(10, 20);

        // Moving 50 and 60 pixels from the down point is a drag. The window follows the raw
        // position, so x is 150 and y is 160 less the status bar height, and the up isn't counted
        // as a click.
        button.onTouch(button.icon, touch(MotionEvent.ACTION_DOWN, 100, 100));
        button.onTouch(button.icon, touch(MotionEvent.ACTION_MOVE, 150, 160));
        button.onTouch(button.icon, touch(MotionEvent.ACTION_UP, 150, 160));
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) button.rootView.getLayoutParams();
        assertEquals(150, params.x);
        assertEquals(160 - button.statusBarHeight, params.y);
        assertEquals(0, clicks[0]);

        // A 3 by 2 pixel move is small enough to count as a tap, so the listener fires once and
        // the window stays at x 150.
        button.onTouch(button.icon, touch(MotionEvent.ACTION_DOWN, 150, 160));
        button.onTouch(button.icon, touch(MotionEvent.ACTION_MOVE, 153, 162));
        button.onTouch(button.icon, touch(MotionEvent.ACTION_UP, 153, 162));
        assertEquals(1, clicks[0]);
        assertEquals(150, params.x);
    }
}
