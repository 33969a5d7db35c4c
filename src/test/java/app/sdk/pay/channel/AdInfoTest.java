/*
 * Runs Robolectric tests of AdInfo. AdInfo creates channel classes from two static name lists and
 * passes application and activity lifecycle calls to the channels it started. It sends a pay start
 * to the channel whose state matches the record's pay type, and holds a shown page until an
 * activity listener is set. The name lists are static and shared by every test, so the @After
 * method empties them. The test doubles record each lifecycle call by name, so tests can assert
 * both which calls arrived and their order.
 */
package app.sdk.pay.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import app.sdk.base.runtime.context.ContextHolder;

import com.alt.t.ChannelApplication;
import com.k.w.LaunchPrompt;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdInfoTest {

    /**
     * A channel with state 42 that adds the name of each render and lifecycle call to calls, in
     * order. findChannel(42) therefore returns this class.
     */
    public static class Probe extends LaunchPrompt {
        final List<String> calls = new ArrayList<String>();
        @Override public String getKey() { return "probe"; }
        @Override public int getState() { return 42; }
        @Override public void render(Activity activity, PageRecord record) { calls.add("render"); }
        @Override public void onStart(Activity activity) { calls.add("start"); }
        @Override public void onResume(Activity activity) { calls.add("resume"); }
        @Override public void onStop(Activity activity) { calls.add("stop"); }
        @Override public void onDestroy(Activity activity) { calls.add("destroy"); }
    }

    /**
     * Keeps Probe's recording but reports state 7, the same state as BlockedApp. The first test
     * uses this pairing to check the shown flag.
     */
    public static class Blocked extends Probe {
        @Override public int getState() { return 7; }
    }

    /**
     * Application-side double with state 7. created is static because AdInfo builds the instance
     * from its class name, so the test can only reach it through the class. The counter is never
     * reset, so the assertion of 1 holds only while no other test creates this class.
     */
    public static class BlockedApp extends ChannelApplication {
        static int created;
        @Override public int getState() { return 7; }
        @Override public void onCreate(Application application) { created++; }
    }

    /**
     * Names left in the static lists would be loaded again by the next test's initChannels or
     * init.
     */
    @After
    public void clearChannelNames() {
        AdInfo.yxClassNames.clear();
        AdInfo.pluginClassNames.clear();
    }

    @Test
    public void loadsChannelsByNameForwardsLifecycleAndPicksPayType() {
        Application app = RuntimeEnvironment.getApplication();
        // the start has already loaded the (empty) channel lists into the shared manager
        AdInfo info = new AdInfo();
        // One real class name and one unknown name. The assertion of 1 shows that the unknown name
        // is skipped and does not stop the real class from being created and getting onCreate.
        AdInfo.yxClassNames.add(BlockedApp.class.getName());
        AdInfo.yxClassNames.add("no.such.ChannelApplication");
        info.initChannels();
        info.applicationOnCreate(app);
        assertEquals(1, BlockedApp.created);

        // Three plugin names: Probe (state 42) is shown, Blocked (state 7) is found but not shown,
        // and the unknown name is skipped. findChannel looks a channel up by its state, so 99,
        // which no channel reports, gives null.
        AdInfo.pluginClassNames.add(Probe.class.getName());
        AdInfo.pluginClassNames.add(Blocked.class.getName());
        AdInfo.pluginClassNames.add("no.such.Channel");
        info.init(app);
        Probe probe = (Probe) info.findChannel(42);
        assertTrue(probe.isShown());
        // a channel whose application part has its id does not start
        assertFalse(info.findChannel(7).isShown());
        assertNull(info.findChannel(99));

        Activity activity = Robolectric.buildActivity(Activity.class).get();
        ContextHolder.getInstance().setActivity(activity);
        info.activityOnStart(activity);
        assertEquals("start", probe.calls.get(0));

        // Pay type 42 sends the record to Probe. render becomes its second recorded call, after
        // start, and the record's pay channel is set to 42.
        PageRecord record = new PageRecord(0, 100);
        record.setPayType(42);
        info.onPayStart(record);
        assertEquals("render", probe.calls.get(1));
        assertEquals(42, record.getPayChannel().intValue());

        info.setPayType(42);
        assertEquals(42, info.getDefaultPayType());
    }

    @Test
    public void aPageShownBeforeTheListenerReachesItLaterAndExitRunsTheGamesCallback() {
        AdInfo info = new AdInfo();
        PageRecord page = new PageRecord(0, 100);
        info.showPage(page);
        final List<PageRecord> shown = new ArrayList<PageRecord>();
        // The listener receives the page that was shown before it was set. The second showPage
        // reaches the listener directly, which makes two entries.
        info.setActivityListener(shown::add);
        assertEquals(page, shown.get(0));
        info.showPage(page);
        assertEquals(2, shown.size());

        final List<String> exits = new ArrayList<String>();
        info.setOpenExitGameCallback(() -> exits.add("exit"));
        info.openExitGame();
        assertEquals("[exit]", exits.toString());
    }

    @Test
    public void shownChannelsFollowTheActivityAndThePrivilegeCallbackRuns() {
        AdInfo info = new AdInfo();
        Probe probe = new Probe();
        // The probe is marked shown and added straight to getTemplateName without init. The
        // activity calls therefore reach it, and a pause arrives as onStop, which records "stop".
        probe.markShown();
        info.getTemplateName.add(probe);
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        info.activityOnResume(activity);
        info.activityOnPause(activity);
        info.activityOnDestroy(activity);
        assertEquals("[resume, stop, destroy]", probe.calls.toString());

        final List<String> runs = new ArrayList<String>();
        // The privilege callback runs while it is being set; no other call is needed.
        info.setvivoPrivilegeGame(() -> runs.add("privilege"));
        assertEquals("[privilege]", runs.toString());
    }

    @Test
    public void channelConfigWithoutItsFolderNameReadsNoAssets() {
        // System.err is swapped for a buffer and restored in the finally block so later tests
        // print normally. An empty buffer shows that loadConfig wrote nothing to standard error.
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setErr(new PrintStream(printed));
        try {
            new AdInfo().loadConfig(RuntimeEnvironment.getApplication());
        } finally {
            System.setErr(err);
        }
        assertEquals("", printed.toString());
    }
}
