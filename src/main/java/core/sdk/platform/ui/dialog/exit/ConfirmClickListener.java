/*
 * Click handler that passes its own button and progress bar to
 * ActionClickListener.installOrDownload, so both update buttons share one install-or-download path
 * and the same UpdateDownload state.
 */
package core.sdk.platform.ui.dialog.exit;

import android.app.Dialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

/** The update button of the play-on prompt: installs or downloads the update; the prompt stays open. */
public class ConfirmClickListener implements View.OnClickListener {
    public final ExitDialog exitDialog;
    public final Dialog dialog;
    public final TextView button;
    public final ProgressBar progressBar;
    public final int exitType;

    public ConfirmClickListener(ExitDialog exitDialog, Dialog dialog, TextView button, ProgressBar progressBar, int exitType) {
        this.exitDialog = exitDialog;
        this.dialog = dialog;
        this.button = button;
        this.progressBar = progressBar;
        this.exitType = exitType;
    }

    @Override
    public void onClick(View view) {
        // Download state lives in exitDialog.callback, so a tap while a download for the same
        // exitDialog is running does nothing; this button's own tag decides whether it installs.
        ActionClickListener.installOrDownload(exitDialog, button, progressBar);
    }
}
