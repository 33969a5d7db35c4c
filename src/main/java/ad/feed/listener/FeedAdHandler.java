/*
 * Loads one feed ad per request through the mediation SDK and binds it into a host container.
 * Dispatcher entry points wrap an AdLoadInfo in an AdLoadCallback, and loads go through
 * checkAndLoad, which accepts four placements. callback then builds a one-ad request for the
 * current activity and hands the result to FeedAdLoadCallback. When the overlay panel attaches
 * views, FeedAdAttachListener reaches registerAd through the static accessors. SDK events come
 * back as show, click and error reports on the AdLoadCallback and as video events on the
 * AdConfig's listener.
 */
package ad.feed.listener;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.ArrayList;
import java.util.List;

import app.ui.card.holder.OverlayPanel;
import ad.core.data.res.strings.OverlayStrings;
import app.ui.card.holder.AdConfig;
import ad.ui.card.manager.AdCallback;
import ad.ui.card.manager.AdLoadCallback;
import ad.ui.card.manager.AdManager;
import app.sdk.base.runtime.context.ContextHolder;
import ad.core.sdk.model.AdListener;
import ad.core.sdk.model.AdLoadInfo;
import ad.ui.common.base.tools.WidthConfigLoader;
import ad.ui.common.base.tools.Logger2;
import ad.ui.common.base.tools.WidthConfig;
import ad.ui.common.base.view.ViewHelper;

public class FeedAdHandler {

    /**
     * Position of the ad last registered by FeedAdAttachListener. Starting at -2 lets the first
     * attach register unless its position is itself -2.
     */
    public int signature = -2;
    /**
     * Values keyed by ad id; this class only removes them, in removeAd.
     */
    public SparseArray<Integer> mode = new SparseArray<>();
    /**
     * Width read from the width config, capped at the config's maximum by checkTargetPath.
     */
    public int targetPath;
    /**
     * Ad configs keyed by ad id. This class reads them in destroyAd, drops them in destroyAd and
     * removeAd, and exposes the array through getCacheFile.
     */
    public SparseArray<AdConfig> cacheFile = new SparseArray<>();
    /**
     * Containers keyed by ad id; removeAd detaches one from its parent and then drops it from
     * here.
     */
    public SparseArray<FrameLayout> getTemplateName = new SparseArray<>();

    // Static accessors to this bridge's state
    public static int getSignature(FeedAdHandler bridge) {
        return bridge.signature;
    }

    public static void callRegisterAd(FeedAdHandler bridge, Activity activity, AdLoadCallback adLoadCallback, AdConfig adConfig, ViewGroup group, List list, FrameLayout.LayoutParams params) {
        bridge.registerAd(activity, adLoadCallback, adConfig, group, list, params);
    }

    public static SparseArray getCacheFile(FeedAdHandler bridge) {
        return bridge.cacheFile;
    }

    public static int setSignature(FeedAdHandler bridge, int value) {
        bridge.signature = value;
        return value;
    }

    // Loads a feed ad only for the supported placements
    public void checkAndLoad(AdLoadCallback adLoadCallback) {
        String placement = adLoadCallback.getPlacement();
        // equals is called on the placement, so a null placement throws NullPointerException. A
        // placement that matches none of the four is dropped with no error report.
        if (placement.equals(OverlayPanel.mode(new byte[]{}, 185))
                || placement.equals(OverlayPanel.mode(new byte[]{}, 83))
                || placement.equals(OverlayPanel.mode(new byte[]{}, 63))
                || placement.equals(OverlayStrings.mode(new byte[]{}, 60))) {
            callback(adLoadCallback);
        }
    }

    public void callback(AdLoadCallback adLoadCallback) {
        // Without a current activity nothing can load: the error is logged and reported on the
        // request, and no SDK call is made.
        Activity targetPath = ContextHolder.getInstance().getActivity();
        if (targetPath == null) {
            Logger2.error(OverlayStrings.mode(new byte[]{}, 241), OverlayPanel.mode(new byte[]{}, 96));
            adLoadCallback.reportError(OverlayStrings.mode(new byte[]{}, 173), OverlayPanel.mode(new byte[]{}, 45), "", "");
            return;
        }
        MMAdFeed mmAdFeed = new MMAdFeed(targetPath, adLoadCallback.getPlacementId());
        MMAdConfig config = new MMAdConfig();
        config.adCount = 1; //需要加载的广告条数
        config.setFeedActivity(targetPath); //设置当前的activity
        // The same activity travels inside FeedAdLoadCallback and later reaches registerAd through
        // FeedAdAttachListener, so registration uses the activity the ad was loaded for.
        mmAdFeed.load(config, new FeedAdLoadCallback(this, adLoadCallback, targetPath));
    }

    /**
     * Requires adCallback.getFeedAd() to hold an SDK feed ad; any other type fails the cast with
     * ClassCastException.
     */
    public final void registerAd(Activity targetPath, AdLoadCallback adLoadCallback, AdConfig adCallback, ViewGroup viewGroup, List<View> viewList, FrameLayout.LayoutParams params) {
        Logger2.error(OverlayPanel.mode(new byte[]{}, 182), OverlayStrings.mode(new byte[]{}, 207));
        //将广告view渲染到容器中
        List<View> clickView = new ArrayList<>();
        // The container is passed both as the view group and as the only entry of the click view
        // list, while the caller's views go in the following list argument.
        clickView.add(viewGroup);
        ((MMFeedAd) adCallback.getFeedAd()).registerView(targetPath, viewGroup, viewGroup,
                clickView, viewList, params, new MMFeedAd.FeedAdInteractionListener() {
                    @Override
                    public void onAdShown(MMFeedAd mmFeedAd) {
                        adLoadCallback.reportShow();
                        Logger2.debug(OverlayPanel.mode(new byte[]{}, 1), OverlayPanel.mode(new byte[]{}, 77));
                    }

                    @Override
                    public void onAdClicked(MMFeedAd mmFeedAd) {
                        adLoadCallback.reportClick();
                        Logger2.debug(OverlayStrings.mode(new byte[]{}, 102), OverlayPanel.mode(new byte[]{}, 252));
                    }

                    @Override
                    public void onAdError(MMFeedAd mmFeedAd, MMAdError mmAdError) {
                        // Puts the SDK's error code, external code and message into one log line.
                        // The report below carries the code on its own and the external code
                        // together with the message.
                        String message = OverlayPanel.mode(new byte[]{}, 5) + mmAdError.errorCode
                                + OverlayPanel.mode(new byte[]{}, 16) + mmAdError.externalErrorCode
                                + OverlayPanel.mode(new byte[]{}, 45) + mmAdError.errorMessage;
                        Logger2.debug(OverlayStrings.mode(new byte[]{}, 240), message);
                        adLoadCallback.reportError(OverlayStrings.mode(new byte[]{}, 203), "", String.valueOf(mmAdError.errorCode), OverlayPanel.mode(new byte[]{}, 136) + mmAdError.externalErrorCode + OverlayPanel.mode(new byte[]{}, 100) + mmAdError.errorMessage);
                        // Besides the report, the ad key is recorded as failed with the AdManager
                        // singleton.
                        AdManager.getInstance().addFailedKey(adLoadCallback.getAdKey());
                    }
                }, new MMFeedAd.FeedAdVideoListener() {
                    @Override
                    public void onProgressUpdate(long currentPosition, long duration) {
                    }

                    //视频缓存完成
                    @Override
                    public void onVideoLoaded(int videoDuration) {
                        // Video events are passed on only when the ad config has a listener; with
                        // none, the event is dropped.
                        if (adCallback.getListener() != null) {
                            adCallback.getListener().onLoaded();
                        }
                    }

                    // 视频缓存失败
                    @Override
                    public void onVideoError(MMAdError error) {
                        if (adCallback.getListener() != null) {
                            adCallback.getListener().onError(error.errorCode, OverlayPanel.mode(new byte[]{}, 53) + error.errorMessage);
                        }
                    }

                    // 视频开始播放
                    @Override
                    public void onVideoStart() {
                        if (adCallback.getListener() != null) {
                            adCallback.getListener().onStart();
                        }
                    }

                    // 视频暂停
                    @Override
                    public void onVideoPause() {
                        if (adCallback.getListener() != null) {
                            adCallback.getListener().onPause();
                        }
                    }

                    // 视频恢复播放
                    @Override
                    public void onVideoResume() {
                        if (adCallback.getListener() != null) {
                            adCallback.getListener().onResume();
                        }
                    }

                    // 视频播放完成
                    @Override
                    public void onVideoCompleted() {
                        if (adCallback.getListener() != null) {
                            adCallback.getListener().onComplete();
                        }
                    }
                });
    }

    public void bindCallback(AdLoadCallback adLoadCallback, AdCallback listener) {

    }

    /**
     * A null request does nothing. The SDK ad is destroyed before its cache entry is removed, and
     * an entry whose ad is null is still removed.
     */
    public void destroyAd(AdLoadCallback adLoadCallback) {
        Logger2.debug(OverlayStrings.mode(new byte[]{}, 88), OverlayStrings.mode(new byte[]{}, 137));
        if (adLoadCallback != null) {
            AdConfig feedBean = cacheFile.get(adLoadCallback.getAdId());
            if (feedBean != null) {
                MMFeedAd mmFeedAd = (MMFeedAd) feedBean.getFeedAd();
                if (mmFeedAd != null) {
                    mmFeedAd.destroy();
                }
                cacheFile.remove(adLoadCallback.getAdId());
            }
        }
    }

    /**
     * Clears the ad id from all three per-ad arrays. The container is detached and forgotten only
     * when it has a parent; a container without a parent stays in getTemplateName. Any exception,
     * such as one from a null request, is caught and dropped.
     */
    public void removeAd(AdLoadCallback adLoadCallback) {
        try {
            int adId = adLoadCallback.getAdId();
            mode.remove(adId);
            cacheFile.remove(adId);
            FrameLayout getSketchName = this.getTemplateName.get(adId);
            if (getSketchName != null && getSketchName.getParent() != null) {
                ViewHelper.removeFromParent(getSketchName);
                this.getTemplateName.remove(adId);
            }
        } catch (Exception ignored) {
        }
    }

    public void recycle(AdLoadCallback adLoadCallback) {
        destroyAd(adLoadCallback);
    }

    /**
     * Calls callback directly, so a reload skips the placement check in checkAndLoad.
     */
    public void reload(AdLoadCallback adLoadCallback) {
        callback(adLoadCallback);
    }

    /**
     * Ignores its arguments and returns true. Example: a width of 1200 with a maximum of 1080
     * leaves targetPath at 1080, while a width of 720 stays 720.
     */
    public boolean checkTargetPath(String... templateJson) {
        WidthConfig widthConfig = WidthConfigLoader.load(ContextHolder.getInstance().getApplication());
        targetPath = widthConfig.getWidth();
        int maxPath = widthConfig.getMaxWidth();
        if (targetPath > maxPath) {
            targetPath = maxPath;
        }
        int offset = targetPath > maxPath ? maxPath * 9 / 10 : targetPath * 9 / 10;
        return true;
    }

    // Entry points of the dispatcher (AdDispatcher): the host's request becomes this handler's callback
    public void init() {
        checkTargetPath();
    }

    public void loadAd(AdLoadInfo info) {
        AdLoadCallback callback = new AdLoadCallback(info, null);
        // destroyAd must run before removeAd. removeAd drops the cacheFile entry, after which
        // destroyAd would find no ad to destroy.
        destroyAd(callback);
        removeAd(callback);
    }

    public void complete(AdLoadInfo info) {
        checkAndLoad(new AdLoadCallback(info, null));
    }

    public void fetch(AdLoadInfo info) {
        destroyAd(new AdLoadCallback(info, null));
    }

    public void requestAd(AdLoadInfo info) {
        checkAndLoad(new AdLoadCallback(info, null));
    }

    public void show(AdLoadInfo info, AdListener listener) {
        // Unlike the other entry points, this one keeps the host's listener in the request.
        checkAndLoad(new AdLoadCallback(info, listener));
    }
}
