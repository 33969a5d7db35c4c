/*
 * Loads and shows one bottom banner per callback id and removes banners on request. handle and
 * applyAdData post createBanner to the main thread after a delay; createBanner adds a new
 * container to the host view, loads a banner into it and stores the banner and container by id,
 * and a successful load shows the first banner. dismiss removes one id's banner, while initSdk
 * clears every banner and records the callback in pendingCallbacks, so a banner with that id that
 * shows later is cleared again by onAdShow.
 */
package ad.feed.listener;

import android.app.Activity;
import android.util.SparseArray;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import java.util.List;

import ad.core.feed.sdk.ActivityContainer;
import ad.core.feed.sdk.AdCallback;
import ad.core.sdk.model.AdListener;
import ad.core.sdk.model.AdLoadInfo;
import ad.core.feed.sdk.AdLoadCallback;
import ad.core.sdk.feed.core.ScreenUtils;
import ad.core.sdk.feed.core.ViewUtils;
import ad.core.sdk.feed.util.ConfigLoader;
import ad.core.sdk.feed.util.Logger2;
import ad.core.sdk.feed.util.MainThreadHandler;
import ad.core.sdk.feed.util.BannerConfig;
import app.sdk.base.runtime.context.ContextHolder;
import ad.sdk.sdk.feed.feed.StringCipher;
import ad.sdk.sdk.feed.feed.TextCipher;

public class BannerAdHandler {
    /**
     * Delay in milliseconds before createBanner runs; the constructor sets it to 0 and this class
     * never changes it.
     */
    public int signature;

    /**
     * Width setting from the banner config, capped at the config's maximum by init and passed to
     * ScreenUtils.computeWidth.
     */
    public int mode;
    public SparseArray<MMAdBanner> targetPath = new SparseArray<>();
    public SparseArray<FrameLayout> cacheFile = new SparseArray<>();
    /**
     * Callbacks of close requests, kept so onAdShow can close a banner that shows after the
     * request arrived.
     */
    public SparseArray<AdLoadCallback> pendingCallbacks = new SparseArray<>();

    public BannerAdHandler() {
        signature = 0;
    }

    /**
     * Example: config width 400 with maximum 360 gives mode 360, while width 300 stays 300. Always
     * returns true.
     */
    public boolean init(String... codeKeys) {
        BannerConfig mimoConfig = ConfigLoader.getMIMOConfig(ContextHolder.getInstance().getApplication());
        mode = mimoConfig.getWidth();
        int maxCount = mimoConfig.getMaxWidth();
        if (mode > maxCount) {
            mode = maxCount;
        }
        return true;
    }

    public void notifyLoaded(AdLoadCallback callback) {
        callback.complete();
    }

    /**
     * Removes one id's banner object, its container view and any pending close; exceptions are
     * swallowed, so a failure part way skips the remaining steps.
     */
    public void dismiss(AdLoadCallback callback) {
        try {
            int id = callback.getId();
            targetPath.remove(id);
            FrameLayout frameLayout = cacheFile.get(id);
            if (frameLayout != null) {
                ViewUtils.removeView(frameLayout);
                cacheFile.remove(id);
            }
            pendingCallbacks.remove(id);
        } catch (Exception e) {
        }
    }


    /**
     * 删除所有广告
     */
    public void clearBanners() {
        // Walking from the last index down keeps the indices not yet visited valid while keys are
        // removed.
        for (int i = targetPath.size() - 1; i >= 0; i--) {
            int keyAt = targetPath.keyAt(i);
            targetPath.remove(keyAt);
            FrameLayout container = cacheFile.get(keyAt);
            if (container != null) {
                ViewUtils.removeView(container);
                cacheFile.remove(keyAt);
            }
        }
    }

    // 延迟 signature 毫秒后在主线程加载 banner
    public void scheduleLoad(final AdLoadCallback callback, final AdCallback listener) {
        Logger2.debug(StringCipher.decode(new byte[]{}, 39), StringCipher.decode(new byte[]{}, 211));
        MainThreadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                createBanner(callback, listener);
            }
        }, this.signature);
    }

    /**
     * Without an activity from the listener the request is reported as failed and nothing is
     * created.
     */
    public void createBanner(final AdLoadCallback callback, final AdCallback listener) {
        final Activity activity = listener.getActivity();
        if (activity == null) {
            Logger2.logError(StringCipher.decode(new byte[]{}, 6), TextCipher.decode(new byte[]{}, 251));
            callback.report(StringCipher.decode(new byte[]{}, 247), StringCipher.decode(new byte[]{}, 42), "", "");
            return;
        }
        Logger2.debug(TextCipher.decode(new byte[]{}, 183), StringCipher.decode(new byte[]{}, 30));
        final MMAdConfig adConfig = new MMAdConfig();
        final FrameLayout fl_banner = new FrameLayout(activity);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER | Gravity.BOTTOM;
        fl_banner.setLayoutParams(params);
        // The container is added through the listener, under one decoded tag, before the load
        // starts.
        listener.addView(fl_banner, StringCipher.decode(new byte[]{}, 3));
        // 设置是否支持deeplink
        adConfig.supportDeeplink = true;
        // For the view size below, a computed width of 710 gives height 710 * 54 / 360 = 106,
        // because integer division drops the .5.
        adConfig.imageWidth = 640;
        adConfig.imageHeight = 100;

        // 高度按 54:360 的比例取宽度
        adConfig.viewHeight = (adConfig.viewWidth = ScreenUtils.computeWidth(activity, mode)) * 54 / 360;

        //容器
        adConfig.setBannerContainer(fl_banner);
        // activity
        adConfig.setBannerActivity(activity);

        MMAdBanner mMMAdBanner = new MMAdBanner(activity, callback.getAdUnitId());
        mMMAdBanner.onCreate();

        mMMAdBanner.load(adConfig, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoadError(MMAdError error) {
                String log = StringCipher.decode(new byte[]{}, 21) + error.errorCode
                        + StringCipher.decode(new byte[]{}, 138) + error.externalErrorCode
                        + StringCipher.decode(new byte[]{}, 193) + error.errorMessage;
                Logger2.logError(StringCipher.decode(new byte[]{}, 26), log);
                callback.report(TextCipher.decode(new byte[]{}, 157), "", error.errorCode + "",
                        StringCipher.decode(new byte[]{}, 61) + error.externalErrorCode
                                + TextCipher.decode(new byte[]{}, 186) + error.errorMessage);
            }

            @Override
            public void onBannerAdLoaded(List<MMBannerAd> ads) {
                // markLoaded runs for every response, even an empty one or one of the wrong type.
                callback.markLoaded();
                int type = callback.getType();
                // Callbacks built by this class's entry points all carry BANNER_TYPE; any other
                // type is reported as a failure.
                if (type == AdLoadCallback.BANNER_TYPE) {
                    if (ads != null && ads.size() > 0) {
                        Logger2.debug(StringCipher.decode(new byte[]{}, 82), TextCipher.decode(new byte[]{}, 197));
                        showBanner(callback, ads.get(0));
                    } else {
                        Logger2.logError(TextCipher.decode(new byte[]{}, 212), TextCipher.decode(new byte[]{}, 203));
                        callback.report(TextCipher.decode(new byte[]{}, 206), StringCipher.decode(new byte[]{}, 221), "", "");
                    }
                } else {
                    callback.report(TextCipher.decode(new byte[]{}, 146), TextCipher.decode(new byte[]{}, 219), "", "");
                }
            }
        });
        // Stored right after the load is requested, so dismiss and clearBanners can find the
        // banner and container by id.
        targetPath.put(callback.getId(), mMMAdBanner);
        cacheFile.put(callback.getId(), fl_banner);
    }

    /**
     * Works as a close: removes every banner and container, then records the callback in
     * pendingCallbacks and releases it.
     */
    public void saveCallback(AdLoadCallback callback) {
        clearBanners();
        if (callback != null) {
            MMAdBanner mMMAdBanner = targetPath.get(callback.getId());
            if (mMMAdBanner != null) {
                targetPath.remove(callback.getId());
            }
            pendingCallbacks.put(callback.getId(), callback);
            callback.release();
        }
    }

    public final void showBanner(final AdLoadCallback callback, final MMBannerAd apiList) {
        apiList.show(new MMBannerAd.AdBannerActionListener() {
            @Override
            public void onAdClicked() {
                Logger2.debug(TextCipher.decode(new byte[]{}, 204), TextCipher.decode(new byte[]{}, 79));
                callback.markClicked();
            }

            @Override
            public void onAdDismissed() {
                Logger2.debug(TextCipher.decode(new byte[]{}, 73), StringCipher.decode(new byte[]{}, 2));
                callback.release();
            }

            @Override
            public void onAdRenderFail(int errorCode, String errorMessage) {
                Logger2.logError(TextCipher.decode(new byte[]{}, 112), TextCipher.decode(new byte[]{}, 36));
                callback.report(StringCipher.decode(new byte[]{}, 219), "", errorCode + "", errorMessage);
                // A render failure is reported and then released, the same release a dismissal
                // performs.
                callback.release();
            }

            @Override
            public void onAdShow() {
                callback.markShown();
                // A close request for this id that came before the show is applied now through
                // saveCallback; putting the same key again inside the loop only replaces its
                // value, so the size does not change during iteration.
                for (int i = 0; i < pendingCallbacks.size(); i++) {
                    int key = pendingCallbacks.keyAt(i);
                    AdLoadCallback obj = pendingCallbacks.get(key);
                    if (obj.getId() == callback.getId()) {
                        String log = StringCipher.decode(new byte[]{}, 41) + key;
                        Logger2.debug(TextCipher.decode(new byte[]{}, 203), log);
                        saveCallback(obj);
                    }
                }
                // Pending closes for other ids are dropped as well, as soon as any banner shows.
                pendingCallbacks.clear();
                callback.finishShow();
            }
        });
    }


    // Entry points of the dispatcher (AdDispatcher): the host's request becomes this handler's callback
    public void loadAd(AdLoadInfo info) {
        // The dispatcher's loadAd ends here, and it only dismisses the banner held for this id.
        dismiss(new AdLoadCallback(info, null, AdLoadCallback.BANNER_TYPE));
    }

    public void applyAdData(AdLoadInfo info) {
        // Both load paths build a fresh ActivityContainer as the listener that supplies the
        // activity and the host view.
        scheduleLoad(new AdLoadCallback(info, null, AdLoadCallback.BANNER_TYPE), new ActivityContainer());
    }

    public void initSdk(AdLoadInfo info) {
        // routeAction's banner case ends here and clears all banners.
        saveCallback(new AdLoadCallback(info, null, AdLoadCallback.BANNER_TYPE));
    }

    public void handle(AdLoadInfo info, AdListener listener) {
        scheduleLoad(new AdLoadCallback(info, listener, AdLoadCallback.BANNER_TYPE), new ActivityContainer());
    }
}
