/*
 * Maps an ad's template type to one of the two splash resource types.
 */
package com.miui.zeus.mimo.sdk.ad.splash;

import androidx.annotation.NonNull;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

// com.miui.zeus.mimo.sdk.ad.splash.SplashResType
public enum SplashResType {
    TYPE_16X9,
    TYPE_3X2;

    /**
     * Returns TYPE_3X2 when the template type ends with the given suffix, otherwise TYPE_16X9.
     */
    public static SplashResType typeOf(@NonNull BaseAdInfo baseAdInfo){
        if(baseAdInfo.getTemplateType().endsWith("")){
            return TYPE_3X2;
        }
        return TYPE_16X9;
    }
}
