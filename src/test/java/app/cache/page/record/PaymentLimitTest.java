/*
 * Tests EventMessage as a payment limit keyed by the level stored in targetPath. showIfAllowed
 * returns true and shows a dialog when an amount exceeds a limit, and false when the amount is
 * allowed. onRecord adds successful payments to a running total that later checks count against.
 * Each instance gets its own prefs through its init name. The config flag that turns the check on
 * is set on the shared SettingsProvider and cleared after each test.
 */
package app.cache.page.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.jh.qqttl.mi.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.sdk.pay.channel.PageRecord;
import sdk.common.base.config.core.SettingsProvider;
import sdk.common.base.config.model.AppConfig;
import sdk.util.text.codec.impl.TextDecoder;

@RunWith(RobolectricTestRunner.class)
public class PaymentLimitTest {

    @After
    public void tearDown() {
        SettingsProvider.getInstance().config = null;
    }

    // one prefs file per level: the stored keys are hidden strings
    private EventMessage limit(int level) throws Exception {
        // A started activity is in place before any dialog is shown.
        Robolectric.buildActivity(Activity.class).setup();
        // the anti-addiction switch is the config flag that ProcessHelper.isEnabled reads
        SettingsProvider.getInstance().config = AppConfig.create(
                new JSONObject().put(TextDecoder.decode(new byte[]{}, 151), "1").toString());
        EventMessage limit = new EventMessage();
        limit.init("pay_limit_" + level);
        limit.targetPath = level;
        return limit;
    }

    @Test
    public void minorsAreHeldToTheSingleAndMonthlyLimits() throws Exception {
        EventMessage limit = limit(12);
        // At level 12, 5000 passes and 5001 is blocked, so 5000 is the single-payment cap.
        assertFalse(limit.showIfAllowed(5000));
        assertTrue(limit.showIfAllowed(5001));
        // The dialog is shown through the main looper, which has to be idled before it can be
        // found.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Clicking OK must dismiss the dialog.
        dialog.findViewById(R.id.tv_OK).performClick();
        assertFalse(dialog.isShowing());

        // A record with -1 as its first value is not counted, while one with 0 adds its 19000 to
        // the stored total.
        limit.onRecord(new PageRecord(-1, 5000));
        assertEquals(0, limit.getCacheCount());
        limit.onRecord(new PageRecord(0, 19000));
        assertEquals(19000, limit.getCacheCount());
        // With 19000 already spent, 1000 more passes and 1001 is blocked, so the monthly cap here
        // works out to 20000.
        assertFalse(limit.showIfAllowed(1000));
        assertTrue(limit.showIfAllowed(1001));

        EventMessage older = limit(16);
        // Level 16 has a higher single cap: 10000 passes and 10001 does not.
        assertFalse(older.showIfAllowed(10000));
        assertTrue(older.showIfAllowed(10001));
        // Level 18 is not held even at 100000, while level 7 is blocked from any payment, even 1.
        assertFalse(limit(18).showIfAllowed(100000));
        assertTrue(limit(7).showIfAllowed(1));
    }
}
