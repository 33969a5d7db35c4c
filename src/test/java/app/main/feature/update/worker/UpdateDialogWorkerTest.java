/*
 * Checks that the update worker, run directly, shows a dialog that can't be cancelled over the
 * activity held by the context holder. It shows nothing when that activity is finishing. doWork
 * runs on the test thread, and the main looper is idled so any UI posted to it has run before the
 * assertions.
 */
package app.main.feature.update.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.jh.qqttl.mi.GameActivity;
import com.jh.qqttl.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.UUID;

import app.sdk.base.runtime.context.ContextHolder;

@RunWith(RobolectricTestRunner.class)
public class UpdateDialogWorkerTest {

    private UpdateDialogWorker worker(Context context) {
        // The parameters hold a random id, no input data or tags, zero run attempts and a
        // synchronous background executor, with the remaining parts null, so the worker can be
        // built and run without WorkManager.
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY,
                Collections.<String>emptyList(), new WorkerParameters.RuntimeExtras(), 0,
                Runnable::run, null, null, null, null);
        return new UpdateDialogWorker(context, params);
    }

    @Test
    public void doWorkShowsTheExitDialogOverTheCurrentActivity() {
        Activity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        // The worker only gets the application context, so the dialog's host is the activity set
        // on the holder.
        ContextHolder.getInstance().setActivity(activity);

        ListenableWorker.Result result = worker(RuntimeEnvironment.getApplication()).doWork();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(ListenableWorker.Result.success(), result);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog can't be dismissed by back or an outside tap, and its exit button has a click
        // listener attached.
        assertFalse(shadowOf(dialog).isCancelable());
        TextView text = dialog.findViewById(R.id.ue6);
        assertEquals(activity.getString(R.string.j88), text.getText().toString());
        assertTrue(dialog.findViewById(R.id.u80).hasOnClickListeners());
    }

    @Test
    public void noDialogWithoutALiveActivity() {
        Activity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        // A finishing activity is set on the holder, and with it no dialog is shown at all.
        activity.finish();
        ContextHolder.getInstance().setActivity(activity);

        worker(RuntimeEnvironment.getApplication()).doWork();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(ShadowDialog.getLatestDialog());
    }
}
