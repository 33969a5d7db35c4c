/*
 * Shows one splash ad through the MMAdSplash mediation API and sends its events either to the
 * current AdRequest or, when there is none, to AdRequest.report. The dispatcher entry points wrap
 * an AdLoadInfo in a new AdRequest, store it in targetPath through load or preload, and call
 * showSplash with the request's template as the splash id. showSplash picks an activity, builds a
 * full-screen FrameLayout container and starts the load with a listener whose dismiss, skip and
 * error callbacks each end in callbackFinish, which destroys the request and detaches the
 * container. All state lives on the one shared instance, so a new request overwrites the previous
 * targetPath and cacheFile.
 */
package ad.feed.listener;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

import ad.core.ads.api.AdCallback;
import ad.core.feed.sdk.ActivityContainer;
import ad.core.sdk.model.AdListener;
import ad.core.sdk.model.AdLoadInfo;
import ad.core.ads.api.AdRequest;
import ad.core.ads.api.ContainerManager;
import ad.core.ads.api.WindowViewManager;
import ad.core.util.tools.log.Logger2;
import ad.core.util.tools.widget.ViewUtils;
import ad.core.util.ui.activity.AppActivityManager;
import ad.core.util.ui.view.ViewInflater;
import ad.res.str.data.decode.StringDecoder;
import ad.res.str.data.decode.TextDecoder;

public class SplashAdHandler {
    /**
     * Created on the first getInstance call and reused after that.
     */
    public static SplashAdHandler instance;
    //广告的默认配置
    public AdRequest targetPath;
    /**
     * Container the splash draws into; showSplash makes a new one on each call and callbackFinish
     * takes it off its parent.
     */
    public FrameLayout cacheFile;
    //广告的模板
    public String getTemplateName;
    /**
     * Prefix joined into each log message of this class, including those of the anonymous listener
     * through getMode.
     */
    public String mode = StringDecoder.decode(new byte[]{}, 22);

    public static SplashAdHandler getInstance() {
        if (instance == null) {
            instance = new SplashAdHandler();
        }
        return instance;
    }

    /**
     * With a callback, the activity comes from it; without one, the top activity from
     * AppActivityManager is used.
     */
    public final void showSplash(String splashId, AdCallback adCallback) {
        Activity activity = null;
        if (adCallback != null) {
            activity = adCallback.getActivity();
        } else {
            activity = AppActivityManager.getInstance().getTopActivity();
        }
        // With no activity the splash cannot be created, so the request gets onError (or a
        // LOAD_ERROR report goes out) and callbackFinish still runs, giving the caller a final
        // event.
        if (activity == null) {
            if (targetPath != null) {
                targetPath.onError(StringDecoder.decode(new byte[]{}, 108), TextDecoder.decode(new byte[]{}, 235), "", "");
            } else {
                AdRequest.MyAdError myAdError = AdRequest.MyAdError.LOAD_ERROR;

                AdRequest.report(TextDecoder.decode(new byte[]{}, 104), myAdError, getTemplateName);

            }

            callbackFinish();
            return;
        }
        // Stored only now, after the activity check, so an early failure never records the new id.
        this.getTemplateName = splashId;

        Logger2.info(StringDecoder.decode(new byte[]{}, 105), mode + TextDecoder.decode(new byte[]{}, 62) + getTemplateName);

        MMAdSplash mmAdSplash = new MMAdSplash(activity, getTemplateName);
        //开屏跳转Activity
        MMAdConfig mmAdConfig = new MMAdConfig();
        // Asks for a 1080x1920 portrait image, allows deeplinks and gives up on the splash after
        // 6000 ms.
        mmAdConfig.imageHeight = 1920;
        mmAdConfig.imageWidth = 1080;
        mmAdConfig.supportDeeplink = true;
//      开屏超时控制
        mmAdConfig.splashAdTimeOut = 6000;
        mmAdConfig.setSplashActivity(activity);
        // A callback host places the container itself through showView; otherwise a loading view
        // fills it and it is attached full-screen to the ContainerManager window.
        cacheFile = new FrameLayout(activity);
        try {
            if (adCallback != null) {
                adCallback.showView(cacheFile, TextDecoder.decode(new byte[]{}, 182));
            } else {
                View loadingView = ViewInflater.getInstance().createView(AppActivityManager.getInstance().createSplashView(), false);
                // createView may return null, in which case the container stays empty until the ad
                // draws.
                if (loadingView != null) {
                    cacheFile.addView(loadingView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                }
                ContainerManager.getInstance().attach(TextDecoder.decode(new byte[]{}, 50)).addView(cacheFile, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            // This and sloganColor sit inside the try, so if showView or attach throws, the
            // Throwable is only printed, both are skipped and load still runs with the config as
            // it stands.
            mmAdConfig.setSplashContainer(cacheFile);
            // -1 is the ARGB value 0xFFFFFFFF, which is white.
            mmAdConfig.sloganColor = -1;

        } catch (Throwable errpr) {
            errpr.printStackTrace();
        }
        Logger2.debug(StringDecoder.decode(new byte[]{}, 37), mode + StringDecoder.decode(new byte[]{}, 220));
        //预加载广告 拉取广告
        mmAdSplash.load(mmAdConfig, new MMAdSplash.SplashAdInteractionListener() {
            @Override
            public void onAdClicked() {
                Logger2.debug(StringDecoder.decode(new byte[]{}, 1), getMode(SplashAdHandler.this) + TextDecoder.decode(new byte[]{}, 200));
                // With a request, the click goes to its listener; without one it is only reported
                // as CLICK.
                if (getCallback(SplashAdHandler.this) != null) {
                    getCallback(SplashAdHandler.this).onAdClick();
                } else {
                    AdRequest.MyAdError myAdError = AdRequest.MyAdError.CLICK;
                    AdRequest.report(TextDecoder.decode(new byte[]{}, 101), myAdError, getTemplateName(SplashAdHandler.this));

                }
            }

            @Override
            public void onAdDismissed() {
                Logger2.debug(TextDecoder.decode(new byte[]{}, 237), getMode(SplashAdHandler.this) + TextDecoder.decode(new byte[]{}, 21));
                // Dismiss and skip are handled alike: the listener gets onAdClose, then
                // callbackFinish destroys the request and detaches the container.
                if (getCallback(SplashAdHandler.this) != null) {
                    getCallback(SplashAdHandler.this).onAdClose();
                }
                callbackFinish(SplashAdHandler.this);
            }

            @Override
            public void onAdShow() {
                Logger2.debug(TextDecoder.decode(new byte[]{}, 230), getMode(SplashAdHandler.this) + TextDecoder.decode(new byte[]{}, 145));
                // Showing fires both onAdShown and onAdExposure; without a request, the two are
                // reported separately as SHOW and EXPOSURE.
                if (getCallback(SplashAdHandler.this) != null) {
                    getCallback(SplashAdHandler.this).onAdShown();
                    getCallback(SplashAdHandler.this).onAdExposure();
                } else {
                    AdRequest.MyAdError myAdError = AdRequest.MyAdError.SHOW;
                    AdRequest.report(TextDecoder.decode(new byte[]{}, 134), myAdError, getTemplateName(SplashAdHandler.this));

                    AdRequest.MyAdError myAdError1 = AdRequest.MyAdError.EXPOSURE;

                    AdRequest.report(TextDecoder.decode(new byte[]{}, 221), myAdError1, getTemplateName(SplashAdHandler.this));

                }
            }

            @Override
            public void onAdSkip() {

                Logger2.debug(StringDecoder.decode(new byte[]{}, 79), getMode(SplashAdHandler.this) + TextDecoder.decode(new byte[]{}, 174));
                if (getCallback(SplashAdHandler.this) != null) {
                    getCallback(SplashAdHandler.this).onAdClose();
                }
                callbackFinish(SplashAdHandler.this);
            }

            @Override
            public void onError(MMAdError mmAdError) {

                Logger2.debug(TextDecoder.decode(new byte[]{}, 66), getMode(SplashAdHandler.this) + TextDecoder.decode(new byte[]{}, 158) + mmAdError.errorCode + TextDecoder.decode(new byte[]{}, 61) + mmAdError.externalErrorCode + TextDecoder.decode(new byte[]{}, 250) + mmAdError.errorMessage);

                if (getCallback(SplashAdHandler.this) != null) {
                    // The SDK error code goes as a string in the third argument; the external code
                    // and the message are joined into the fourth.
                    getCallback(SplashAdHandler.this).onError(TextDecoder.decode(new byte[]{}, 165), "", String.valueOf(mmAdError.errorCode), TextDecoder.decode(new byte[]{}, 21) + mmAdError.externalErrorCode + StringDecoder.decode(new byte[]{}, 90) + mmAdError.errorMessage);
                } else {
                    AdRequest.MyAdError myAdError = AdRequest.MyAdError.LOAD_ERROR;
                    AdRequest.report(StringDecoder.decode(new byte[]{}, 239), myAdError, getTemplateName(SplashAdHandler.this));
                }
                callbackFinish(SplashAdHandler.this);
            }
        });
    }

    /**
     * Static accessors let the anonymous listener reach the instance's state through
     * SplashAdHandler.this.
     */
    public static void callbackFinish(SplashAdHandler adInfo) {
        adInfo.callbackFinish();
    }

    // Accessors used by the splash listener
    public static AdRequest getCallback(SplashAdHandler adInfo) {
        return adInfo.targetPath;
    }

    public static String getMode(SplashAdHandler adInfo) {
        return adInfo.mode;
    }

    public static String getTemplateName(SplashAdHandler adInfo) {
        return adInfo.getTemplateName;
    }

    /**
     * With a request, its view is removed from WindowViewManager and it is destroyed; without one
     * a FINISH report goes out. In both cases cacheFile is detached, and targetPath is left set,
     * so a later call destroys the same request again.
     */
    public final void callbackFinish() {
        if (targetPath != null) {
            WindowViewManager.getInstance().removeView(targetPath.getCacheFile());
            targetPath.destroy();
        } else {
            AdRequest.MyAdError myAdError = AdRequest.MyAdError.FINISH;
            AdRequest.report(TextDecoder.decode(new byte[]{}, 188), myAdError, getTemplateName);
        }
        ViewUtils.removeFromParent(cacheFile);
    }

    /**
     * Stores the request first, because showSplash and the listener read it through targetPath.
     */
    public void load(AdRequest adInfo, AdCallback adCallback) {
        this.targetPath = adInfo;
        showSplash(adInfo.getTemplate(), adCallback);
    }

    /**
     * Passes no callback, so showSplash uses the top activity and attaches the container itself.
     */
    public void preload(AdRequest adInfo) {
        this.targetPath = adInfo;

        showSplash(adInfo.getTemplate(), null);
    }

    public void onLoaded(AdRequest adInfo) {

    }

    // Entry points of the dispatcher (AdDispatcher): the host's request becomes this handler's request
    public void init() {
    }

    /**
     * Finishes only when the stored request's id equals the info's slot id; with no stored request
     * it does nothing.
     */
    public void process(AdLoadInfo info) {
        if (targetPath != null && targetPath.getId() == info.getSlotId()) {
            callbackFinish();
        }
    }

    /**
     * loadAd and openAd behave the same: a request with no listener, shown straight away over the
     * top activity.
     */
    public void loadAd(AdLoadInfo info) {
        preload(new AdRequest(info, null));
    }

    /**
     * Ends the current splash without starting a new one.
     */
    public void refresh(AdLoadInfo info) {
        callbackFinish();
    }

    public void openAd(AdLoadInfo info) {
        preload(new AdRequest(info, null));
    }

    /**
     * A new ActivityContainer serves as the callback, so the activity and the container's
     * placement come from it.
     */
    public void show(AdLoadInfo info, AdListener listener) {
        load(new AdRequest(info, listener), new ActivityContainer());
    }

}
