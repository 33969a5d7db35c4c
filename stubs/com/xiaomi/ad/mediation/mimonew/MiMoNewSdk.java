/* Stand-in for the ad mediation SDK (an outside ad service, not to be had here): called members only. */
package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdView;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

/** Init answers on the main thread: it fails without an app id, else succeeds. */
public class MiMoNewSdk {
    public static final int ERROR_NO_APP_ID = 2001;
    public static String appId;

    public static void init(Context context, final String id, String appName, MIMOAdSdkConfig config,
                            final IMediationConfigInitListener listener) {
        MMAdView.answer(new Runnable() {
            @Override public void run() {
                if (MMAdView.missing(id)) {
                    listener.onFailed(ERROR_NO_APP_ID);
                } else {
                    appId = id;
                    listener.onSuccess();
                }
            }
        });
    }
}
