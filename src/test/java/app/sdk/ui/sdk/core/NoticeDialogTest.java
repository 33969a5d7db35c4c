/*
 * Tests NoticeManager, which shows a notice item in a dialog and picks notices by walking an id
 * array against a map keyed by ad-info strings. The first test checks the dialog's title, message
 * and button text, and checks that a mode 2 click closes the dialog. The second test sets
 * handleAction's public fields directly to show how an id with no matching notice clears the pick.
 */
package app.sdk.ui.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import com.jh.qqttl.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.sdk.base.runtime.context.ContextHolder;

@RunWith(RobolectricTestRunner.class)
public class NoticeDialogTest {

    @Test
    public void noticeShowsItsTextAndNextButtonClosesIt() {
        // setup() takes the activity through resume, so the dialog has a live window to attach to.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ContextHolder.getInstance().setActivity(activity);
        NoticeItem item = new NoticeItem();
        item.setAdInfo("notice-1");
        item.setTitle("Maintenance");
        item.setMessage("Servers restart at 02:00");
        item.setMode(2);
        item.setAdType(1001);

        NoticeManager manager = new NoticeManager();
        // The empty JSON object holds no further notices, so the only visible effect of the click
        // is the close.
        manager.showDialog(item, "{}");

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Maintenance", ((TextView) dialog.findViewById(R.id.ywk)).getText().toString());
        assertEquals("Servers restart at 02:00", ((TextView) dialog.findViewById(R.id.qbd)).getText().toString());
        Button button = dialog.findViewById(R.id.irj);
        assertEquals(activity.getString(R.string.lwr), button.getText().toString());

        // mode 2: the button moves on to the next notice of the JSON and closes this one
        button.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void anIdWithNoNoticeLeavesNoNoticePicked() {
        NoticeItem item = new NoticeItem();
        item.setAdInfo("notice-5");
        item.setIndex(5);
        NoticeItem other = new NoticeItem();
        other.setAdInfo("notice-7");
        other.setIndex(7);
        NoticeManager manager = new NoticeManager();
        manager.packageName = true;
        manager.targetPath.put("notice-5", item);
        manager.targetPath.put("notice-7", other);
        // Ids 5 and then 9 are walked in order. The first call picks item because its index is 5.
        // The second call reaches 9, which matches no notice's index, and leaves applyAdData null
        // instead of keeping item.
        manager.signature = new Integer[]{5, 9};
        manager.handleAction("{}");
        assertSame(item, manager.applyAdData);
        // no notice has id 9: the old one is not picked again
        manager.handleAction("{}");
        assertNull(manager.applyAdData);
        // a first id with no notice at all
        manager = new NoticeManager();
        manager.packageName = true;
        // The only id, 3, matches neither stored notice, so even the first pick is null.
        manager.signature = new Integer[]{3};
        manager.targetPath.put("notice-5", item);
        manager.handleAction("{}");
        assertNull(manager.applyAdData);
    }
}
