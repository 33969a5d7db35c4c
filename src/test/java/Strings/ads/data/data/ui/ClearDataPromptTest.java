/*
 * Checks under Robolectric that the update dialog's positive button leads to a second dialog. That
 * dialog is titled with the clear-data string and its message contains the app's label. The test
 * also checks that the negative button on the second dialog closes it.
 */
package Strings.ads.data.data.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.jh.qqttl.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ClearDataPromptTest {

    @Test
    public void updatePromptLeadsToTheClearDataPromptNamingTheApp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ClearDataPrompt.showUpdateDialog(activity);
        AlertDialog update = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.ga4), shadowOf(update).getTitle().toString());

        // Idling the main looper runs what the click posted, so the second dialog is already shown
        // when getLatestDialog reads it.
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog clear = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // assertNotSame proves that a new dialog replaced the update one, rather than the same
        // dialog being retitled.
        assertNotSame(update, clear);
        assertEquals(activity.getString(R.string.dns), shadowOf(clear).getTitle().toString());
        String label = activity.getPackageManager().getApplicationLabel(activity.getApplicationInfo()).toString();
        assertTrue(shadowOf(clear).getMessage().toString().contains(label));

        clear.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(clear.isShowing());
    }
}
