/*
 * Checks that SplashAdAdapter forwards each ad call to the NativeAdManager singleton. That
 * singleton's fields record what arrived: the source, the loaded, opened and closed AdInfo sets,
 * and the splash ids. The second test expects application startup to have appended the adapter
 * last to AdBridge's loaders. It also expects the bridge to keep the activity whose lifecycle it
 * saw.
 */
package com.lorveno.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;

import com.jh.qqttl.mi.GameActivity;

import ad.mediation.agent.base.AdBridge;
import ad.mediation.agent.base.AdInfo;
import ad.mediation.agent.base.AdLoader;
import adlib.manager.nativead.NativeAdManager;
import adsdk.core.ads.proxy.AdRequest;

@RunWith(RobolectricTestRunner.class)
public class SplashAdAdapterTest {

    @Test
    public void everyCallGoesThroughTheMediationBaseToTheAdManager() {
        SplashAdAdapter adapter = new SplashAdAdapter();
        NativeAdManager manager = NativeAdManager.getInstance();
        AdRequest request = new AdRequest();
        request.mode = new HashMap<>();
        adapter.loadAdSource(request);
        // The recorded source must equal the request's own target path, read after mode is set to
        // an empty map.
        assertEquals(request.getTargetPath(), manager.source);

        AdInfo info = new AdInfo("splash", 1);
        adapter.loadAD(info);
        assertTrue(manager.loaded.contains(info));
        adapter.clearTimeOutAd(info);
        // clearTimeOutAd removes the entry that loadAD added.
        assertFalse(manager.loaded.contains(info));
        adapter.openAD(info, null);
        adapter.closeAD(info);
        assertTrue(manager.opened.contains(info) && manager.closed.contains(info));
        adapter.openSplash("app", "splash", "banner", "inter");
        // openSplash's fourth argument lands at index 3 of splashIds.
        assertEquals("inter", manager.splashIds[3]);
    }

    @Test
    public void theStartRegistersTheAdapterWhereTheLaunchersLifecycleArrives() {
        List<AdLoader> loaders = AdBridge.getInstance().loaders;
        // The adapter is read from the end of the list because it is expected to be the most
        // recently added loader.
        AdLoader adapter = loaders.get(loaders.size() - 1);
        assertTrue(adapter instanceof SplashAdAdapter);
        // Running pause and resume after setup passes the lifecycle through the bridge again;
        // afterwards the bridge's activity must be this launcher.
        GameActivity launcher = Robolectric.buildActivity(GameActivity.class).setup().pause().resume().get();
        assertEquals(launcher, AdBridge.getInstance().activity);
    }
}
