/*
 * Implements the AdLoader service by passing preload, enable and release calls to the shared
 * AdManager instance. Preloading does nothing below API 17.
 */
package app.core.base.service;

import android.os.Build;

import com.razerdp.annotations.modules.ServiceImpl;

import sdk.common.base.core.ad.api.AdLoader;

@ServiceImpl
public class AdLoaderImpl implements AdLoader {
    @Override
    public void preload() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            app.core.base.AdManager.getInstance().load();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        app.core.base.AdManager.getInstance().setEnabled(enabled);
    }

    @Override
    public void release() {
        app.core.base.AdManager.getInstance().destroy();
    }
}
