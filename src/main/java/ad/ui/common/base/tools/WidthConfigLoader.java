package ad.ui.common.base.tools;

import android.app.Application;

import com.jh.qqttl.mi.R;

/** Reads the ad SDK's width settings shipped in the app's resources. */
public final class WidthConfigLoader {

    private WidthConfigLoader() {
    }

    public static WidthConfig load(Application application) {
        return new WidthConfig(application.getResources().getInteger(R.integer.mimo_banner_width),
                application.getResources().getInteger(R.integer.mimo_banner_max_width));
    }
}
