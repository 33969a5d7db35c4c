/*
 * Plugs into the AdLoader mediation base class by forwarding each loading, opening, closing and
 * timeout call to the NativeAdManager singleton, so this class keeps no ad state of its own beyond
 * one static flag. loadAdSource passes the request's target path to the manager and also refreshes
 * isAcBackOpen from a config setting. onDestroy detaches the manager's listener for the activity
 * held by ContextHolder before the base class tears down.
 */
package com.lorveno.splash;

import android.app.Activity;

import com.zennolia.ConfigReader;

import adlib.codec.text.impl.strings.StringDecoder;
import adlib.codec.text.impl.strings.TextDecoder;
import adlib.manager.nativead.NativeAdManager;
import ad.mediation.agent.base.AdCallback;
import ad.mediation.agent.base.AdInfo;
import ad.mediation.agent.base.AdLoader;
import adsdk.core.ads.proxy.AdRequest;
import app.sdk.base.runtime.context.ContextHolder;
import app.ads.view.slot.Logger2;

// Ad adapter that delegates its work to NativeAdManager
public class SplashAdAdapter extends AdLoader {
    /**
     * Static and shared by every instance; it is false until loadAdSource runs, then true only
     * when the config setting equals the expected decoded value.
     */
    public static boolean isAcBackOpen;
    public static final String adapterName = StringDecoder.decode(new byte[]{}, 213);
    public static final String TAG         = StringDecoder.decode(new byte[]{}, 6);

    @Override
    public void openSplash(String reportAppId, String splashId, String bannerId, String interId) {
        NativeAdManager.getInstance().openSplash(reportAppId, splashId, bannerId, interId);
    }


    @Override
    public boolean init(Activity activity) {
        // The base init result is ignored; this method always reports success.
        super.init(activity);
        Logger2.logMessage(TextDecoder.decode(new byte[]{}, 178), StringDecoder.decode(new byte[]{}, 105));
        return true;
    }

    @Override
    public void loadAdSource(AdRequest requestInfo) {
        NativeAdManager.getInstance().loadSource(requestInfo.getTargetPath());
        isAcBackOpen = ConfigReader.readSetting(TextDecoder.decode(new byte[]{}, 56)).equals(StringDecoder.decode(new byte[]{}, 92));
    }

    @Override
    public void loadAD(AdInfo callBack) {
        NativeAdManager.getInstance().load(callBack);
    }


    @Override
    public void clearTimeOutAd(AdInfo callBack) {
        NativeAdManager.getInstance().clearTimeOut(callBack);
    }

    @Override
    public void openAD(AdInfo info, AdCallback callBack) {
        NativeAdManager.getInstance().open(info, callBack);
    }

    @Override
    public void closeAD(AdInfo info) {
        NativeAdManager.getInstance().close(info);
    }

    public void openSplash(AdInfo info, String appId){
        NativeAdManager.getInstance().openSplashAd(info, appId);
    }

    /**
     * Left empty, so checks requested by the base class have no effect here.
     */
    @Override
    public void checkAD(AdInfo info) {
    }

    @Override
    public String getName() {
        // Decodes its name on every call instead of returning the adapterName constant.
        return StringDecoder.decode(new byte[]{}, 249);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger2.log(TextDecoder.decode(new byte[]{}, 146), TextDecoder.decode(new byte[]{}, 60));
    }

    @Override
    public void onDestroy() {
        NativeAdManager.getInstance().removeListener(ContextHolder.getInstance().getActivity());
        super.onDestroy();
    }
}
