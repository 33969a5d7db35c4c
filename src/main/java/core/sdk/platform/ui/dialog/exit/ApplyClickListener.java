/*
 * Click handler that only dismisses the prompt's dialog; it does no download or install work.
 */
package core.sdk.platform.ui.dialog.exit;

import android.app.Dialog;
import android.view.View;

/** The play-on button: closes the prompt (its dismissal tells the game). */
public class ApplyClickListener implements View.OnClickListener {
    public final ExitDialog exitDialog;
    public final int exitType;
    public final Dialog dialog;

    /**
     * dialog must be non-null, since onClick dismisses it without a check.
     */
    public ApplyClickListener(ExitDialog exitDialog, int exitType, Dialog dialog) {
        this.exitDialog = exitDialog;
        this.exitType = exitType;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
