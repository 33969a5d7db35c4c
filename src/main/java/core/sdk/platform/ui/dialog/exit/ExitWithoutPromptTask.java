package core.sdk.platform.ui.dialog.exit;

import core.sdk.platform.ui.manager.ExitManager;

/** Runs when no prompt is to be shown: the game is told that the exit goes on without one. */
public class ExitWithoutPromptTask implements Runnable {
    public final ExitDialog exitDialog;

    public ExitWithoutPromptTask(ExitDialog exitDialog) {
        this.exitDialog = exitDialog;
    }

    @Override
    public void run() {
        ExitManager.getInstance().notifyExit(false);
    }
}
