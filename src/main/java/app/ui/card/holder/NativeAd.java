/*
 * Gives a native ad's inherited OverlayPanel fields their own accessor names, so several getters
 * and setters here share one field. The constructor passes the context and AdInfo straight to
 * OverlayPanel.
 */
package app.ui.card.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import java.util.List;

import app.ui.card.ads.AdInfo;

/**
 * 原生广告。
 */
public class NativeAd extends OverlayPanel {

    public NativeAd(Context context, AdInfo nativeAd) {
        super(context, nativeAd);
    }

    public View getLogoLayout() {
        return logoLayout;
    }

    public Object getLabelView() {
        return bgView;
    }

    /**
     * Reads lastSyncTime, the same field setLastSyncTime writes.
     */
    public String getCategory() {
        return lastSyncTime;
    }

    /**
     * Reads typeRef16, the field setTypeRef16 writes.
     */
    public String getTarget() {
        return typeRef16;
    }

    public SettingsProvider getServiceParams() {
        return instance;
    }

    /**
     * Reads targetPath, the field setServiceName writes.
     */
    public String getServiceName() {
        return targetPath;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public void setLogoLayout(View layout) {
        logoLayout = layout;
    }

    public void setPackageName(BannerLayoutListener logoLayout) {
        this.packageName = logoLayout;
    }

    public void setMode(String type) {
        this.mode = type;
    }

    public void setBgView(Object nativeAdView) {
        bgView = nativeAdView;
    }

    public void setPatchUrl(String customTemplateId) {
        patchUrl = customTemplateId;
    }

    public void setServiceName(String serviceName) {
        this.targetPath = serviceName;
    }

    public void setLastSyncTime(String style) {
        lastSyncTime = style;
    }

    public void setTypeRef16(String backgroundColor) {
        this.typeRef16 = backgroundColor;
    }

    /**
     * The callback is stored in the inherited createViews field.
     */
    public void setCallback(ResultCallback nativeAdCallback) {
        createViews = nativeAdCallback;
    }

    /**
     * Appends to the inherited cacheFile list, which must already be non-null; duplicates are kept
     * rather than merged.
     */
    public void addCacheFiles(List<String> adTypeList) {
        this.cacheFile.addAll(adTypeList);
    }

    public void setBitmap(Bitmap bitmap) {
        this.getTemplateName = bitmap;
    }
}
