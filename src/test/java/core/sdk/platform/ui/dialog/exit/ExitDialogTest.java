/*
 * Tests the exit prompt: when it shows a dialog, when it skips straight to telling the game, and
 * the update download it starts. A local server serves a 20000-byte file, so the download can be
 * checked by file size and by the progress bar reaching 100. Outcomes are read back from
 * ExitManager's notified list. Tests clear that list first because the manager is a singleton.
 */
package core.sdk.platform.ui.dialog.exit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jh.qqttl.mi.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Arrays;

import core.sdk.platform.ui.manager.ExitManager;

@RunWith(RobolectricTestRunner.class)
public class ExitDialogTest {
    /**
     * setup brings the activity to the resumed, visible state, so a dialog can be shown over it.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Builds a prompt with a fixed description and the given type, show flag and update URL. The
     * type and the show flag decide whether a dialog appears.
     */
    private ExitDialog prompt(String type, boolean show, String url) {
        ExitController controller = new ExitController(new ExitController.ExitConfig(type, "What is new", true, "s1"));
        return new ExitDialog(controller, show, activity, new UpdateDownload(url));
    }

    @Test
    public void updatePromptDownloadsTheUpdateAndClosingTellsTheGame() throws Exception {
        byte[] apk = new byte[20000];
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/game.apk", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            exchange.getResponseBody().write(apk);
            exchange.close();
        });
        server.start();
        ExitManager.getInstance().notified.clear();
        try {
            ExitDialog exitDialog = prompt("2", true, "http://127.0.0.1:" + server.getAddress().getPort() + "/game.apk");
            exitDialog.run();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals("What is new", ((TextView) dialog.findViewById(R.id.tv_desc)).getText().toString());

            TextView update = dialog.findViewById(R.id.tv_left_btn);
            update.performClick();
            // The download runs off the main thread. Each round sleeps 20 ms and drains the main
            // looper so posted progress callbacks run, and the loop gives up after 100 rounds.
            for (int i = 0; i < 100 && !exitDialog.callback.downloaded; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(exitDialog.callback.downloaded);
            // The button's tag holds the downloaded file's path, so the file's length must equal
            // the 20000 bytes served.
            assertEquals(apk.length, new File((String) update.getTag()).length());
            assertEquals(100, ((ProgressBar) dialog.findViewById(R.id.tv_bar)).getProgress());

            // Clicking the right button closes the dialog and reports true to the game, which
            // becomes the only entry in notified.
            dialog.findViewById(R.id.tv_right_btn).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
            assertEquals(Arrays.asList(true), ExitManager.getInstance().notified);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void noPromptTypeOrNoShowTellsTheGameWithoutADialog() {
        ExitManager.getInstance().notified.clear();
        // Clears the latest-dialog record so that a dialog left by the other test cannot decide
        // the null check below.
        ShadowDialog.reset();
        // Type 0 with show set and type 1 with show unset both skip the dialog and notify the
        // game, first with true and then with false. Idling for 2 seconds lets any delayed work
        // run before checking that no dialog exists.
        prompt("0", true, "").run();
        prompt("1", false, "").run();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(Arrays.asList(true, false), ExitManager.getInstance().notified);
    }
}
