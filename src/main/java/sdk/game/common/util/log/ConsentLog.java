package sdk.game.common.util.log;

import android.app.Activity;

import app.ads.view.slot.Logger2;

/** Notes that the consent screen is up and waiting for the player's answer. */
public final class ConsentLog {

    private ConsentLog() {
    }

    public static void pending(Activity activity) {
        Logger2.log(ConsentLog.class.getSimpleName(), "consent pending in " + activity.getClass().getName());
    }
}
