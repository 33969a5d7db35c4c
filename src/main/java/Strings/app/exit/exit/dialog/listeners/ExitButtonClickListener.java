/*
 * Handles a click on an exit dialog button by reporting a stats event that carries the button's
 * index, notifying the dialog's hook target with the session id if one is set, then finishing the
 * activity and ending the process.
 */
package Strings.app.exit.exit.dialog.listeners;

import android.view.View;

import com.milevio.StatsReporter;

import Strings.app.exit.listeners.Strings.HookTarget;
import core.sdk.platform.ui.dialog.exit.ExitDialog;
import Strings.exit.exit.listeners.listeners.DialogStrings;
import Strings.exit.exit.listeners.listeners.Keys;

import java.util.HashMap;
import java.util.Map;

public class ExitButtonClickListener implements View.OnClickListener {

    public final ExitDialog exitDialog;
    public final int index;

    public ExitButtonClickListener(final ExitDialog exitDialog, final int index) {
        this.exitDialog = exitDialog;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        String action;
        Map<String, Object> map;
        // Whether the settings are enabled picks the event name and map key; both branches record
        // the same index.
        if (exitDialog.settings.isEnabled()) {
            action = DialogStrings.decode(new byte[]{}, 70);
            map = new HashMap<String, Object>();
            map.put(DialogStrings.decode(new byte[]{}, 31), index);
        } else {
            action = Keys.decode(new byte[]{}, 184);
            map = new HashMap<String, Object>();
            map.put(Keys.decode(new byte[]{}, 206), index);
        }
        StatsReporter.reportEvent(action, map);
        // The delegate may be null, and then the exit report is skipped.
        HookTarget target = exitDialog.hookTarget.delegate;
        if (target != null) {
            target.reportExit(exitDialog.settings.getSessionId());
        }
        // The activity is finished before System.exit(0) stops the process, which returns nothing
        // to the caller.
        exitDialog.activity.finish();
        System.exit(0);
    }
}
