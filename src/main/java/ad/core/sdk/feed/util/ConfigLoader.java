package ad.core.sdk.feed.util;

import android.app.Application;

import com.jh.qqttl.mi.R;

/** Reads the ad SDK's banner settings shipped in the app's resources. */
public final class ConfigLoader {

    private ConfigLoader() {
    }

    public static BannerConfig getMIMOConfig(Application application) {
        return new BannerConfig(application.getResources().getInteger(R.integer.mimo_banner_width),
                application.getResources().getInteger(R.integer.mimo_banner_max_width));
    }
}
