package sdk.game.common.util.log;

import android.app.Activity;

import app.ads.view.slot.Logger2;

/** Notes that the consent screen is up and waiting for the player's answer. */
public final class AdInfo {

    private AdInfo() {
    }

    public static void pendingOrders(Activity activity) {
        Logger2.log(AdInfo.class.getSimpleName(), "consent pending in " + activity.getClass().getName());
    }
}
