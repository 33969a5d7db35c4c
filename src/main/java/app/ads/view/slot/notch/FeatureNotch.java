/*
 * Notch check that asks the package manager whether the device declares a given system feature,
 * after first passing the context to ReflectUtil.checkMember.
 */
package app.ads.view.slot.notch;

import android.content.Context;

import Apps.runtime.util.ReflectUtil;
import app.core.text.codec.impl.TextDecoder;

public final class FeatureNotch extends VendorNotch {
    @Override
    public boolean hasNotch(Context context) {
        ReflectUtil.checkMember(context,
                TextDecoder.mode(new byte[]{}, 218));
        return context.getPackageManager()
                .hasSystemFeature(TextDecoder.mode(new byte[]{}, 20));
    }
}
