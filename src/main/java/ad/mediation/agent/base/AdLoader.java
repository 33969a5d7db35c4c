/*
 * Routes ad operations to one of several per-format agent fields by matching the ad's source name
 * against string constants from OverlayPanel.mode and StringCodec.decode. Subclasses supply
 * getName and checkAD and are expected to fill the agent fields. Each dispatch method walks an
 * if/else chain, calls one method on the chosen agent only if that field is non-null, and fails
 * the AdInfo when no constant matches. loadAD may defer the call through Scheduler until the init
 * agent reports ready or a configured delay has passed. The lifecycle hooks are empty defaults.
 */
package ad.mediation.agent.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import app.ui.card.holder.OverlayPanel;
import ad.base.base.agent.agent.StringCodec;
import ad.mediation.agent.ad.NativeAd;
import adsdk.core.ads.proxy.AdRequest;
import ad.mediation.base.agent.util.Logger2;
import ad.mediation.base.agent.util.Scheduler;

public abstract class AdLoader {
    /**
     * Public agent fields start as null; every dispatch below null-checks them, so a missing agent
     * makes the call silently do nothing.
     */
    public app.ui.card.card.InitAgent baseInitAgent;
    public app.ui.card.card.MsgAgent baseMsgAgent;
    public app.ui.card.card.SplashAgent baseSplashAgent;
    public app.ui.card.card.BannerAgent baseBannerAgent;
    public app.ui.card.card.InterstitialAgent baseIntersitialAgent;
    public app.ui.card.card.RewardVideoAgent baseRewardVideoAgent;
    /**
     * Assigned during construction by calling the overridable getLogTag, so an override that reads
     * its own subclass fields sees their default values.
     */
    public String TAG = getLogTag();
    /**
     * Seconds, because loadAD multiplies it by 1000; 0 means load immediately once initialisation
     * allows.
     */
    private int delayLoadAdTime = 0;


    public abstract String getName();

    /**
     * The default reports success without doing any work.
     */
    public boolean init(Activity activityApplication){
        return true;
    }


    /**
     * Forwards only while an init agent exists and is not yet ready, passing an anonymous Callback
     * that overrides nothing.
     */
    public void loadAdSource(AdRequest adRequest) {
        if (baseInitAgent!=null && !baseInitAgent.ready) {
            baseInitAgent.loadAdSource(adRequest, new app.ui.card.card.InitAgent.Callback() {
            });
        }
    }

    /**
     * Application-level hooks, empty by default, for subclasses that need early setup.
     */
    public void applicationAttachBaseContext(Application application, Context base){

    }
    public void applicationOnCreate(Application application){

    }

    public String getLogTag() {
        return AdLoader.class.getSimpleName();
    }
    
    public abstract void checkAD(final AdInfo adInfo);

    /**
     * Several source names share the message agent here; the timeout is cleared using
     * adInfo.getSource(), not the AdInfo itself.
     */
    public void clearTimeOutAd(AdInfo adInfo) {
        Logger2.log(TAG,OverlayPanel.mode(new byte[]{}, 248)+adInfo.getSourceName());
        String sourceName=adInfo.getSourceName();
        app.ui.card.card.BaseAgent agent;
        if (sourceName.equals(OverlayPanel.mode(new byte[]{}, 233))
                || sourceName.equals(OverlayPanel.mode(new byte[]{}, 178))
                || sourceName.equals(StringCodec.decode(new byte[]{}, 254))
                || sourceName.equals(OverlayPanel.mode(new byte[]{}, 241))
                || sourceName.equals(OverlayPanel.mode(new byte[]{}, 45))
                || sourceName.equals(StringCodec.decode(new byte[]{}, 218))
                || sourceName.equals(StringCodec.decode(new byte[]{}, 29))
                || sourceName.equals(OverlayPanel.mode(new byte[]{}, 170))) {
            agent = baseMsgAgent;
        } else if (sourceName.equals(StringCodec.decode(new byte[]{}, 229))) {
            agent = baseBannerAgent;
        } else if (sourceName.equals(OverlayPanel.mode(new byte[]{}, 206))
                || sourceName.equals(OverlayPanel.mode(new byte[]{}, 19))) {
            agent = baseIntersitialAgent;
        } else if (sourceName.equals(StringCodec.decode(new byte[]{}, 248))) {
            agent = baseSplashAgent;
        } else if (sourceName.equals(OverlayPanel.mode(new byte[]{}, 253))) {
            agent = baseRewardVideoAgent;
        } else {
            // An unknown name fails the ad and returns before any agent is consulted.
            adInfo.fail("",OverlayPanel.mode(new byte[]{}, 122));
            return;
        }
        // A matched format without an agent is skipped silently, with no failure reported.
        if (agent==null) return;
        agent.clearTimeOutAd(adInfo.getSource());
    }

    /**
     * Splash teardown takes no argument, while the other formats receive the AdInfo; one branch
     * calls track on the interstitial agent instead of destroy.
     */
    public void closeAD(AdInfo adInfo) {
        Logger2.log(TAG,StringCodec.decode(new byte[]{}, 174)+adInfo.getSourceName());
        String sourceName=adInfo.getSourceName();
        if (sourceName.equals(OverlayPanel.mode(new byte[]{}, 17))) {
            if (baseSplashAgent!=null) baseSplashAgent.destroy();
        } else if (sourceName.equals(OverlayPanel.mode(new byte[]{}, 87))) {
            if (baseBannerAgent!=null) baseBannerAgent.destroy(adInfo);
        } else if (sourceName.equals(OverlayPanel.mode(new byte[]{}, 225))) {
            if (baseIntersitialAgent!=null) baseIntersitialAgent.destroy(adInfo);
        } else if (sourceName.equals(OverlayPanel.mode(new byte[]{}, 92))) {
            if (baseRewardVideoAgent!=null) baseRewardVideoAgent.destroy(adInfo);
        } else if (sourceName.equals(StringCodec.decode(new byte[]{}, 166))) {
            if (baseIntersitialAgent!=null) baseIntersitialAgent.track(adInfo);
        } else {
            adInfo.fail("",StringCodec.decode(new byte[]{}, 89));
        }
    }

    /**
     * One matched source deliberately does nothing, so only unmatched names reach the fail call.
     */
    public void openAD(final AdInfo adInfo, final AdCallback adCallback){
        Logger2.log(TAG,OverlayPanel.mode(new byte[]{}, 184)+adInfo.getSourceName());
        String sourceName=adInfo.getSourceName();
        if (sourceName.equals(OverlayPanel.mode(new byte[]{}, 247))) {
            if (baseSplashAgent!=null) baseSplashAgent.loadAd(adInfo,adCallback);
        } else if (sourceName.equals(StringCodec.decode(new byte[]{}, 111))) {
            if (baseBannerAgent!=null) baseBannerAgent.reportError(adInfo,adCallback);
        } else if (sourceName.equals(StringCodec.decode(new byte[]{}, 137))) {
            if (baseIntersitialAgent!=null) baseIntersitialAgent.onClick(adInfo);
        } else if (sourceName.equals(StringCodec.decode(new byte[]{}, 38))) {
            if (baseIntersitialAgent!=null) baseIntersitialAgent.showAd(adInfo);
        } else if (sourceName.equals(OverlayPanel.mode(new byte[]{}, 103))) {
            // no action for this source
        } else if (sourceName.equals(StringCodec.decode(new byte[]{}, 106))) {
            if (baseRewardVideoAgent!=null) baseRewardVideoAgent.reportError(adInfo);
        } else {
            adInfo.fail("",OverlayPanel.mode(new byte[]{}, 148));
        }
    }

    /**
     * The init agent is copied into the splash agent before track so the splash path uses the
     * current one; with no splash agent, only a log line is written.
     */
    public void openSplash(final String adCode1, final String extra, final String bid, String token) {
        if (baseSplashAgent!=null) {
            baseSplashAgent.initAgent=baseInitAgent;
            baseSplashAgent.track(adCode1,extra,bid,token);
        } else {
            Logger2.run(TAG, StringCodec.decode(new byte[]{}, 90));
        }
    }

    /**
     * Returns null unless a subclass provides native ads.
     */
    public NativeAd getNativeAd(AdInfo adInfo){
        return null;
    }

    public void loadAndShowAD(final AdInfo adInfo){
    }
    /**
     * The call runs at once only when there is no init agent or it is ready, and no delay is set;
     * otherwise it is posted to Scheduler.
     */
    public void loadAD(final AdInfo adInfo){
        Logger2.log(TAG,StringCodec.decode(new byte[]{}, 233)+adInfo.getSourceName());
        String sourceName=adInfo.getSourceName();
        if ((baseInitAgent==null || baseInitAgent.ready) && delayLoadAdTime==0) {
            callAgent(sourceName, adInfo);
        } else {
            // retry later while the init agent is not ready or a load delay is set
            Logger2.log(TAG,adInfo.getLogPrefix()+OverlayPanel.mode(new byte[]{}, 205)+adInfo.getSourceName());
            // The same test picks both the runnable and the delay. Not ready: wait 10 * 200 = 2000
            // ms, then re-enter loadAD, which polls every 2 s until ready. Ready with
            // delayLoadAdTime = 3: wait 3000 ms, then go straight to callAgent so the delay is not
            // applied again.
            Scheduler.postDelayed(baseInitAgent!=null && !baseInitAgent.ready?new Runnable() {
                @Override
                public void run() {
                    loadAD(adInfo);
                }
            }:new Runnable() {
                @Override
                public void run() {
                    // The source name is read again when the runnable runs rather than captured
                    // earlier.
                    callAgent(adInfo.getSourceName(), adInfo);
                }
            },baseInitAgent!=null && !baseInitAgent.ready?10 * 200:delayLoadAdTime*1000);

        }
    }

    /**
     * Shared by the immediate and delayed paths of loadAD; the message agent handles the most
     * source names.
     */
    private void callAgent(String sourceName, AdInfo adInfo) {
        if (sourceName.equals(OverlayPanel.mode(new byte[]{}, 93))) {
            if (baseIntersitialAgent!=null) baseIntersitialAgent.loadAd(adInfo);
        } else if (sourceName.equals(OverlayPanel.mode(new byte[]{}, 197))) {
            if (baseMsgAgent!=null) baseMsgAgent.loadAd(adInfo);
        } else if (sourceName.equals(OverlayPanel.mode(new byte[]{}, 200))) {
            if (baseBannerAgent!=null) baseBannerAgent.track(adInfo);
        } else if (sourceName.equals(OverlayPanel.mode(new byte[]{}, 237))) {
            if (baseIntersitialAgent!=null) baseIntersitialAgent.reportError(adInfo);
        } else if (sourceName.equals(OverlayPanel.mode(new byte[]{}, 239))) {
            if (baseMsgAgent!=null) baseMsgAgent.reportError(adInfo);
        } else if (sourceName.equals(OverlayPanel.mode(new byte[]{}, 167))) {
            if (baseMsgAgent!=null) baseMsgAgent.destroy(adInfo);
        } else if (sourceName.equals(OverlayPanel.mode(new byte[]{}, 255))) {
            if (baseRewardVideoAgent!=null) baseRewardVideoAgent.track(adInfo);
        } else if (sourceName.equals(StringCodec.decode(new byte[]{}, 231))) {
            if (baseSplashAgent!=null) baseSplashAgent.reportError(adInfo);
        } else if (sourceName.equals(StringCodec.decode(new byte[]{}, 240))
                || sourceName.equals(OverlayPanel.mode(new byte[]{}, 99))) {
            if (baseMsgAgent!=null) baseMsgAgent.track(adInfo);
        } else if (sourceName.equals(OverlayPanel.mode(new byte[]{}, 132))) {
            if (baseMsgAgent!=null) baseMsgAgent.showAd(adInfo);
        } else {
            // Unmatched names fail the ad, so the caller learns the source is unsupported.
            adInfo.fail("",StringCodec.decode(new byte[]{}, 33));
        }
    }

    /**
     * Any non-zero value defers every later loadAD by that many seconds until it is reset to 0.
     */
    public void setDelayLoadAdTime(int delayLoadAdTime) {
        this.delayLoadAdTime = delayLoadAdTime;
    }

    public int getDelayLoadAdTime() {
        return delayLoadAdTime;
    }

    /**
     * Returns false by default; subclasses may override.
     */
    public boolean onBackPressed() {
        return false;
    }
    /**
     * Activity lifecycle hooks are empty defaults for subclasses to override.
     */
    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onResume() {

    }

}
