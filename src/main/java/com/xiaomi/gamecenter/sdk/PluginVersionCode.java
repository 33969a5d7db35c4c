/*
 * Returns two int version codes, each parsed with Integer.parseInt from the string a decode call
 * returns. Before that, each method calls PatchProxy.a, and when the result's a flag is set it
 * returns that result's b value instead. The two String constants are null and neither method
 * reads them.
 */
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import textguard.strings.strings.codec.codec.NativeAdManager;
import textguard.strings.strings.codec.codec.StringDecoder;

public class PluginVersionCode {
    public static final String VERSION_CODE = null;
    public static final String BASE_VERSION_CODE = null;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static int getVersionCode() {
        PatchProxyResult patchProxyResult = PatchProxy.a(new Object[0], (Object) null, changeQuickRedirect, true, 243, new Class[0], Integer.TYPE);
        if (patchProxyResult.a) {
            return ((Integer) patchProxyResult.b).intValue();
        }
        // parseInt throws NumberFormatException if the decoded text is not a decimal int, and
        // nothing here catches it.
        return Integer.parseInt(NativeAdManager.decode(new byte[]{}, 22));
    }

    public static int getBaseVersionCode() {
        PatchProxyResult patchProxyResult = PatchProxy.a(new Object[0], (Object) null, changeQuickRedirect, true, 244, new Class[0], Integer.TYPE);
        if (patchProxyResult.a) {
            return ((Integer) patchProxyResult.b).intValue();
        }
        return Integer.parseInt(StringDecoder.decode(new byte[]{}, 57));
    }
}
