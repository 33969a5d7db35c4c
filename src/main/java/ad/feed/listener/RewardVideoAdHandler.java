/*
 * Loads and shows rewarded video ads through the mediation SDK, keeping loaded ads in a map keyed
 * by the request id. loadAd sizes the request for the screen orientation, stores the ad on success
 * and reports it as loaded and cached. showAd resets a shared reward flag and installs a listener
 * in which a reward or a completed video sets that flag. On close, handleAdClosed reports either a
 * reward or a failure based on the flag, then reports the close, then drops the map entry. Each
 * log message starts with the prefix held in mode.
 */
package ad.feed.listener;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import ad.sdk.ads.callback.AdCallback;
import ad.sdk.ads.callback.AdLoadCallback;
import ad.core.sdk.model.AdListener;
import ad.core.sdk.model.AdLoadInfo;
import app.sdk.base.runtime.context.ContextHolder;
import ad.sdk.common.app.display.ScreenConfig;
import ad.sdk.common.util.log.Logger2;
import ad.util.text.codec.strings.StringDecoder;
import ad.util.text.codec.strings.StringDecoder2;

public class RewardVideoAdHandler {
    /**
     * Maps request id to loaded ad. destroyAd keeps the key with a null value, while
     * handleAdClosed removes the entry.
     */
    public HashMap<Integer, MMRewardVideoAd> targetPath;
    public String mode;
    /**
     * Reward flag for the current show. showAd clears it, a reward or a completed video sets it,
     * and it is read when the ad closes.
     */
    public boolean cacheFile;

    /**
     * Ignores its arguments and returns true.
     */
    public boolean getVideoAd(String... params) {
        return true;
    }

    public RewardVideoAdHandler(){
        // The log prefix is fixed once here and prepended to every message.
        mode = StringDecoder.decode(new byte[]{},197);
        targetPath = new HashMap<>();
    }

    /**
     * The key stays mapped to null, so a later showAd for the same id finds no ad and reports a
     * failure. Exceptions are caught and dropped.
     */
    public void destroyAd(AdLoadCallback adLoadCallback) {
        try {
            int hasCode = adLoadCallback.getId();
            MMRewardVideoAd rewardVideoAd = targetPath.get(hasCode);
            if (rewardVideoAd != null) {
                targetPath.put(hasCode, null);
                rewardVideoAd.destroy();
            }
        } catch (Exception e) {
        }
    }
    public void loadAd(final AdLoadCallback callback){
            Activity activity = ContextHolder.getInstance().getActivity();
            // Without a current activity the load fails at once through onAdFailed, and no SDK
            // loader is created.
            if (activity==null){
                String str = mode+StringDecoder.decode(new byte[]{},255);
                Logger2.logError(StringDecoder2.decode(new byte[]{},140), str);

                callback.onAdFailed(StringDecoder.decode(new byte[]{},3), StringDecoder.decode(new byte[]{},95),"","");
                return;
            }
            // Built with the activity's application and the request's placement id.
            MMAdRewardVideo rewardVideoAd = new MMAdRewardVideo(activity.getApplication(), callback.getPlacementId());
            String str = mode+StringDecoder.decode(new byte[]{},165);
            Logger2.logDebug(StringDecoder2.decode(new byte[]{},138), str);
            MMAdConfig adConfig = new MMAdConfig();
            adConfig.imageWidth = 1080;
            adConfig.imageHeight = 1920;
            // Asks for five reward units; the reward name and user id are fixed strings.
            adConfig.rewardCount = 5;
            adConfig.rewardName = StringDecoder2.decode(new byte[]{},176);
            adConfig.userId = StringDecoder.decode(new byte[]{},114);
            // Orientation 0 gives landscape. Both branches set all four sizes, so the 1080 by 1920
            // values above survive only in the portrait branch.
            if (ScreenConfig.getInstance().getOrientation()==0) {//如果是水平的，横版展示
                adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
                adConfig.imageHeight = 1080;
                adConfig.imageWidth = 1920;
                adConfig.viewWidth = 1920;
                adConfig.viewHeight = 1080;
            } else {//否则竖屏展示
                adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
                adConfig.imageHeight = 1920;
                adConfig.imageWidth = 1080;
                adConfig.viewWidth = 1080;
                adConfig.viewHeight = 1920;
            }
            adConfig.setRewardVideoActivity(activity);
            rewardVideoAd.load(adConfig, new MMAdRewardVideo.RewardVideoAdListener() {
                @Override
                public void onRewardVideoAdLoaded(final MMRewardVideoAd mmRewardVideoAd) {
                    String str = mode+StringDecoder2.decode(new byte[]{},146);
                    Logger2.logDebug(StringDecoder2.decode(new byte[]{},205), str);
                    // Stored under the request id before the callbacks fire, so showAd can find
                    // it; any earlier ad under the same id is replaced in the map.
                    launchStarted(RewardVideoAdHandler.this).put(callback.getId(), mmRewardVideoAd);
                    callback.onAdLoaded();
                    // Loaded and cached are signaled together as soon as the SDK load succeeds.
                    callback.onVideoCached();
                }

                @Override
                public void onRewardVideoAdLoadError(MMAdError mmAdError) {
                    String str = mode+StringDecoder.decode(new byte[]{},189)+mmAdError.errorCode+StringDecoder.decode(new byte[]{},106)+mmAdError.externalErrorCode+StringDecoder.decode(new byte[]{},242)+mmAdError.errorMessage;
                    Logger2.logError(StringDecoder2.decode(new byte[]{},128), str);
                    // A load error goes to onLoadFailed. Failures from a missing activity and from
                    // showing go to onAdFailed instead.
                    callback.onLoadFailed(StringDecoder.decode(new byte[]{},252),"",mmAdError.errorCode+"",StringDecoder2.decode(new byte[]{},58)+mmAdError.externalErrorCode+StringDecoder.decode(new byte[]{},58)+mmAdError.errorMessage);
                }
            });
    }

    public static boolean handleRequest(RewardVideoAdHandler adRequest, boolean isAdPlaySuccess) {
        // Assigns the flag and returns the assigned value.
        return adRequest.cacheFile = isAdPlaySuccess;
    }

    /**
     * Returns the live map, so puts made through it change this handler's state.
     */
    public static HashMap launchStarted(RewardVideoAdHandler adRequest) {
        return adRequest.targetPath;
    }

    public static String dataMap(RewardVideoAdHandler adRequest) {
        return adRequest.mode;
    }
    /**
     * A null request is ignored. The reward or failure is reported first, then the close, and only
     * then is the map entry dropped.
     */
    public void handleAdClosed(AdLoadCallback adLoadCallback){
            if (adLoadCallback!=null){
                if (cacheFile){
                    adLoadCallback.onRewarded();
                }else {
                    adLoadCallback.onAdFailed(StringDecoder2.decode(new byte[]{},7), StringDecoder.decode(new byte[]{},143),"","");
                }
                String str = mode+StringDecoder.decode(new byte[]{},13)+cacheFile;
                Logger2.logDebug(StringDecoder.decode(new byte[]{},211), str);
                adLoadCallback.onAdClosed();
                if (targetPath!=null&&targetPath.size()>0) {
                    Iterator<Map.Entry<Integer, MMRewardVideoAd>> it = targetPath.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<Integer, MMRewardVideoAd> entry = it.next();
                        // Removing through the iterator avoids ConcurrentModificationException
                        // while walking the entry set.
                        if (entry.getKey()==adLoadCallback.getId()){
                            it.remove();
                        }
                    }
                }
            }
    }
    public void showAd(final AdLoadCallback callback, final AdCallback adCallback){
            // The ad is looked up before the activity check. With no activity, the failure is
            // reported even when an ad is stored.
            MMRewardVideoAd rewardVideoAd = targetPath.get(callback.getId());
            Activity activityContext = ContextHolder.getInstance().getActivity();
            if (activityContext==null){
                String str = mode+StringDecoder2.decode(new byte[]{},68);
                Logger2.logError(StringDecoder.decode(new byte[]{},147), str);
                callback.onAdFailed(StringDecoder.decode(new byte[]{},134), StringDecoder2.decode(new byte[]{},164),"","");
                return;
            }
            if (rewardVideoAd != null) {
                // Cleared before each show, so a reward from an earlier ad cannot count for this
                // one.
                cacheFile = false;
                    rewardVideoAd.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                        @Override
                        public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {
                            String str= mode+StringDecoder2.decode(new byte[]{},159);
                            Logger2.logDebug(StringDecoder.decode(new byte[]{},117), str);
                            handleRequest(RewardVideoAdHandler.this, true);
                        }

                        @Override
                        public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {
                            String str= mode+StringDecoder2.decode(new byte[]{},66);
                            Logger2.logDebug(StringDecoder2.decode(new byte[]{},143), str);
                            // A completed video also counts as rewarded; a skip does not set the
                            // flag itself.
                            handleRequest(RewardVideoAdHandler.this, true);
                        }

                        @Override
                        public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {
                            String str= mode+StringDecoder.decode(new byte[]{},183);
                            Logger2.logDebug(StringDecoder.decode(new byte[]{},12), str);
                        }

                        @Override
                        public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError mmAdError) {
                            //出错的情况下回调
                            String str= mode+StringDecoder2.decode(new byte[]{},29)+mmAdError.errorCode+StringDecoder.decode(new byte[]{},125)+mmAdError.externalErrorCode+StringDecoder2.decode(new byte[]{},232)+mmAdError.errorMessage;
                            Logger2.logError(StringDecoder.decode(new byte[]{},65), str);
                            // Reports the failure without removing the ad; removal happens only on
                            // close.
                            callback.onAdFailed(StringDecoder2.decode(new byte[]{},80),"",mmAdError.errorCode+"",StringDecoder2.decode(new byte[]{},159)+mmAdError.externalErrorCode+StringDecoder2.decode(new byte[]{},50)+mmAdError.errorMessage);
                        }

                        @Override
                        public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {
                            String str= mode+StringDecoder.decode(new byte[]{},245);
                            Logger2.logDebug(StringDecoder2.decode(new byte[]{},155), str);
                            callback.onAdClicked();
                        }

                        @Override
                        public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
                            String str= mode+StringDecoder2.decode(new byte[]{},168);
                            Logger2.logDebug(StringDecoder.decode(new byte[]{},145), str);
                            handleAdClosed(callback);
                        }

                        @Override
                        public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
                            String str= mode+StringDecoder2.decode(new byte[]{},185);
                            Logger2.logDebug(StringDecoder2.decode(new byte[]{},5), str);
                            callback.onAdShown();
                        }
                    });
                // Shown on the current activity, which may differ from the activity the ad was
                // loaded with.
                rewardVideoAd.showAd(activityContext);
            }else {
                String str = mode+StringDecoder2.decode(new byte[]{},39);
                Logger2.logError(StringDecoder.decode(new byte[]{},73), str);
                // No stored ad, for example one never loaded, already closed, or destroyed to
                // null.
                callback.onAdFailed(StringDecoder.decode(new byte[]{},25), StringDecoder.decode(new byte[]{},5),"","");
            }

    }

    // Entry points of the dispatcher (AdDispatcher): the host's request becomes this handler's callback
    public void init() {
    }

    public void send(AdLoadInfo info) {
        // Destroys the ad stored for this request id.
        destroyAd(new AdLoadCallback(info, null));
    }

    public void process(AdLoadInfo info) {
        loadAd(new AdLoadCallback(info, null));
    }

    public void handle(AdLoadInfo info) {
        destroyAd(new AdLoadCallback(info, null));
    }

    public void show(AdLoadInfo info, AdListener listener) {
        // Shows with no AdCallback; the host's listener travels inside the request.
        showAd(new AdLoadCallback(info, listener), null);
    }
}
