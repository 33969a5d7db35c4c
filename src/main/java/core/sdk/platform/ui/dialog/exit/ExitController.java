package core.sdk.platform.ui.dialog.exit;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

import Strings.app.exit.listeners.Strings.HookTarget;

/** The exit prompt's settings, the game's exit hook, and the game's own prompt layout when it has one. */
public class ExitController {
    public final ExitConfig config;
    public HookTarget delegate;

    public ExitController(ExitConfig config) {
        this.config = config;
    }

    /** Exit type "0" (no prompt), "1" (update offer, or exit) or "2" (update offer, or play on); the prompt's text. */
    public static class ExitConfig {
        public final String exitType;
        public final String content;
        public final boolean enabled;
        public final String sessionId;

        public ExitConfig(String exitType, String content, boolean enabled, String sessionId) {
            this.exitType = exitType;
            this.content = content;
            this.enabled = enabled;
            this.sessionId = sessionId;
        }

        public String getExitType() {
            return exitType;
        }

        public String getContent() {
            return content;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public String getSessionId() {
            return sessionId;
        }
    }

    public static ExitConfig getExitConfig(ExitController controller) {
        return controller.config;
    }

    public static Dialog showCustomDialog(ExitController controller, Activity activity, int layoutId, UpdateDownload callback, int exitType) {
        View view = LayoutInflater.from(activity).inflate(layoutId, null);
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(view);
        dialog.show();
        return dialog;
    }
}
