/*
 * Singleton registry that maps native-ad ids to AdInfo and each AdInfo to its callback. Lookups by
 * id or code id read the SparseArray, while the loaded data for an ad is fetched from
 * NativeDispatchProxy by that ad's id.
 */
package app.ui.card.ads;

import android.app.Application;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import adsdk.core.ads.proxy.NativeDispatchProxy;
import app.sdk.base.runtime.context.ContextHolder;
import app.ui.card.holder.OverlayPanel;

/**
 * The native ads that are known by id, with the callback of each; their loaded data is what the
 * dispatcher keeps (through {@link NativeDispatchProxy}).
 */
public class NativeAdRegistry {

    private static NativeAdRegistry instance;

    private final SparseArray<AdInfo> ads = new SparseArray<>();
    /**
     * Keyed by the AdInfo object itself; AdInfo does not override equals, so lookups match by
     * identity.
     */
    private final HashMap<AdInfo, AdCallback> callbacks = new HashMap<>();

    public static NativeAdRegistry getInstance() {
        if (instance == null) {
            instance = new NativeAdRegistry();
        }
        return instance;
    }

    public void register(AdInfo adInfo, AdCallback callback) {
        // Registering an id again replaces the ad in ads, but the earlier AdInfo keeps its entry
        // in callbacks.
        ads.put(adInfo.getId(), adInfo);
        callbacks.put(adInfo, callback);
    }

    public AdInfo getAdInfoById(int id) {
        return ads.get(id);
    }

    public AdCallback getCallback(AdInfo adInfo) {
        return callbacks.get(adInfo);
    }

    // The ads that share one code id, in id order.
    public List<AdInfo> getAdGroup(String codeId) {
        List<AdInfo> group = new ArrayList<>();
        // SparseArray keeps its keys in ascending order, so the group comes out in id order.
        for (int i = 0; i < ads.size(); i++) {
            if (ads.valueAt(i).getCodeId() != null && ads.valueAt(i).getCodeId().equals(codeId)) {
                group.add(ads.valueAt(i));
            }
        }
        return group;
    }

    public Object getNativeData(AdInfo adInfo) {
        return NativeDispatchProxy.getInstance().getNativeData(adInfo.getId());
    }

    public OverlayPanel findOverlay(AdInfo adInfo) {
        Object data = getNativeData(adInfo);
        // Returns null when there is no data or the data is not an OverlayPanel.
        return data instanceof OverlayPanel ? (OverlayPanel) data : null;
    }

    public Application getApplication() {
        return ContextHolder.getInstance().getApplication();
    }
}
