/*
 * Tests GalraTorManager as a pay channel against MiCommplatform, whose account, paid flag and exit
 * code the tests set directly. The first test registers the channel in AdInfo's list so
 * findChannel(106) returns it. It then signs in, pays once unpaid and once paid, and runs the exit
 * callback. The second test checks the failure states from render on a new channel and from
 * preparePay without a product code. tearDown resets the shared singletons so state from one test
 * does not reach the next.
 */
package com.game.galrator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.core.sdk.plugin.UserManager;
import app.sdk.pay.channel.AdInfo;
import app.sdk.pay.channel.PageRecord;

@RunWith(RobolectricTestRunner.class)
public class GalraTorManagerTest {

    /**
     * Records each login outcome in order: "ok" for success, "fail <code>" for failure.
     */
    private final List<String> logins = new ArrayList<>();

    /**
     * paid is a private field of the MiCommplatform singleton, so reflection writes it. False
     * sends preparePay down the payment-request path, and true sends it down the reported-order
     * path.
     */
    private static void setPaid(boolean paid) throws Exception {
        // Only the tests set the billing stand-in to paid.
        Field f = MiCommplatform.class.getDeclaredField("paid");
        f.setAccessible(true);
        f.set(MiCommplatform.getInstance(), paid);
    }

    @After
    public void tearDown() throws Exception {
        // Empties the channel list and restores the platform defaults: unpaid, no account and the
        // confirmed exit code.
        AdInfo.getInstance().getTemplateName.clear();
        setPaid(false);
        MiCommplatform.getInstance().setAccount(null);
        MiCommplatform.getInstance().setExitCode(MiCommplatform.EXIT_CONFIRMED);
    }

    /**
     * Builds an order for product gem_60. Each step uses its own id, so entries in the platform's
     * payment and report lists can be matched back to the order.
     */
    private PageRecord order(String id) {
        PageRecord record = new PageRecord();
        record.productCode = "gem_60";
        record.orderId = id;
        return record;
    }

    @Test
    public void channelIsFoundSignsInPaysUnpaidReportsAndExits() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GalraTorManager channel = new GalraTorManager();
        AdInfo.getInstance().getTemplateName.add(channel);
        // findChannel(106) must return the registered instance itself, not a copy.
        assertSame(channel, AdInfo.getInstance().findChannel(106));

        MiCommplatform.getInstance().setAccount(new MiAccountInfo("u-7", "Ann", "s-1"));
        channel.login(activity, new GalraTorManager.LoginCallback() {
            @Override public void onSuccess(String result) { logins.add("ok"); }
            @Override public void onFailure(int errorCode, String msg) { logins.add("fail " + errorCode); }
        });
        // The login callback is checked only after the main looper has run its posted work.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("ok"), logins);
        // A successful login copies the platform account's uid into UserManager's user info.
        assertEquals("u-7", UserManager.getInstance().getUserInfo().getUid());
        assertTrue(channel.loggedIn);

        PageRecord unpaid = order("o-1");
        channel.preparePay(activity, unpaid, true);
        // Unpaid path: the record's state becomes 1 and a payment request carries the order id as
        // cpOrderId.
        assertEquals(1, unpaid.getState());
        assertEquals("o-1", MiCommplatform.getInstance().payments.get(0).cpOrderId);

        setPaid(true);
        PageRecord paid = order("o-2");
        channel.preparePay(activity, paid, true);
        // Paid path: state 0 and a reported order with delivery set.
        assertEquals(0, paid.getState());
        MiReportOrder report = MiCommplatform.getInstance().reportedOrders.get(0);
        assertEquals("o-2", report.cpOrderId);
        assertTrue(report.delivery);

        // With exit code -18006 set, running exitCallback finishes the activity.
        MiCommplatform.getInstance().setExitCode(-18006);
        channel.exitCallback.run();
        assertTrue(activity.isFinishing());
        // shutdownNow stops the status executor so its thread does not keep running after the
        // test.
        channel.statusExecutor.shutdownNow();
    }

    @Test
    public void payWithoutProductOrBeforeShowingAnswersWithTheirCodes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GalraTorManager channel = new GalraTorManager();
        PageRecord notShown = order("o-3");
        channel.render(activity, notShown);
        // Rendering a record on a freshly built channel leaves state -2.
        assertEquals(-2, notShown.getState());
        PageRecord noProduct = order("o-4");
        noProduct.productCode = null;
        channel.preparePay(activity, noProduct, true);
        // A null product code makes preparePay set state -3.
        assertEquals(-3, noProduct.getState());
        channel.statusExecutor.shutdownNow();
        // This test also reaches pollExecutor, so both executors are stopped.
        channel.pollExecutor.shutdownNow();
    }
}
