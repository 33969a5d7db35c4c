/*
 * Initializes the ad mediation SDK through a lazily created singleton and reports the first result
 * to the caller's callback on the main thread. initSdk builds the SDK config from the package name
 * and a saved device value, logs an action payload, then starts the SDK; its listener sets
 * initialized on success or clears it on failure. Once initialized, later calls skip the SDK and
 * call back at once.
 */
package ad.core.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.device.info.DeviceHelper;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.internal.track.BaseAction;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import ad.common.util.core.helper.MainThreadRunner;
import ad.common.util.core.helper.Logger2;
import app.sdk.base.runtime.context.ContextHolder;
import ad.util.util.core.core.SecondaryStringDecoder;
import ad.util.util.core.core.StringDecoder;

public class AdSdkInitializer {

    public int pendingCount;
    /**
     * Created on the first getInstance call and then reused for the life of the process.
     */
    public static AdSdkInitializer instance;
    public String logPrefix = StringDecoder.decode(new byte[]{}, 65);
    public boolean initialized = false;

    public static AdSdkInitializer getInstance() {
        if (instance == null) {
            instance = new AdSdkInitializer();
        }
        return instance;
    }

    public void initSdk(String sdkName, final SuccessCallback callback) {
        // An initialized instance calls back synchronously on the caller's thread, unlike the SDK
        // path, which posts to the main thread.
        if (this.initialized) {
            if (callback != null) {
                callback.onSuccess();
            }
            Logger2.log(SecondaryStringDecoder.decode(new byte[]{}, 53), this.logPrefix + SecondaryStringDecoder.decode(new byte[]{}, 138));
            return;
        }
        // Staging is chosen when the package name equals a stored string; debug mode only when the
        // saved device value is exactly 1.
        boolean isStaging = TextUtils.equals(ContextHolder.getInstance().getApplication().getPackageName(), StringDecoder.decode(new byte[]{}, 9));
        String appName = getAppName();
        boolean isDebug = DeviceHelper.getSavedInt() == 1;
        MIMOAdSdkConfig config = new MIMOAdSdkConfig.Builder().setDebug(isDebug).setStaging(isStaging).build();
        try {
            // tagId and triggerId are empty; the logged value is one field of the action's
            // content, and optString gives an empty string when that field is absent.
            String actionContent = new BaseAction.Builder(ContextHolder.getInstance().getApplication()).action(StringDecoder.decode(new byte[]{}, 70)).tagId("").triggerId("").build().mContent.optString(StringDecoder.decode(new byte[]{}, 247));
            Logger2.log(StringDecoder.decode(new byte[]{}, 21), this.logPrefix + SecondaryStringDecoder.decode(new byte[]{}, 31) + actionContent);
        } catch (Exception e) {
            // logging only; initialization continues regardless
        }
        // each init call delivers its own first result, so a failed init can be retried
        this.pendingCount = 0;
        // Both listener paths check and bump pendingCount, so whichever result arrives first is
        // the only one delivered: onFailed then onSuccess leaves initialized false and calls back
        // once.
        MiMoNewSdk.init(ContextHolder.getInstance().getApplication(), sdkName, appName, config, new IMediationConfigInitListener() {
            @Override
            public void onFailed(int errorCode) {
                Logger2.log(StringDecoder.decode(new byte[]{}, 249), AdSdkInitializer.this.logPrefix + SecondaryStringDecoder.decode(new byte[]{}, 42) + errorCode);
                // only the first init result is delivered to the callback
                if (AdSdkInitializer.this.pendingCount == 0) {
                    AdSdkInitializer.this.pendingCount++;
                    // Failure also calls onSuccess, so callers must read isInitialized to tell the
                    // outcome.
                    AdSdkInitializer.this.initialized = false;
                    MainThreadRunner.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }
                    });
                }
            }

            @Override
            public void onSuccess() {
                Logger2.log(StringDecoder.decode(new byte[]{}, 129), AdSdkInitializer.this.logPrefix + SecondaryStringDecoder.decode(new byte[]{}, 114));
                if (AdSdkInitializer.this.pendingCount == 0) {
                    AdSdkInitializer.this.pendingCount++;
                    AdSdkInitializer.this.initialized = true;
                    MainThreadRunner.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }
                    });
                }
            }
        });
    }

    public String getAppName() {
        try {
            Context application = ContextHolder.getInstance().getApplication();
            PackageManager packageManager = application.getPackageManager();
            // The label comes from this package's PackageManager entry; a missing entry gives an
            // empty name, which is then passed to the SDK init.
            return packageManager.getApplicationLabel(packageManager.getApplicationInfo(application.getPackageName(), 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public interface SuccessCallback {
        void onSuccess();
    }

    /**
     * False until a successful init result arrives, and false again after a failed attempt.
     */
    public boolean isInitialized() {
        return this.initialized;
    }
}
