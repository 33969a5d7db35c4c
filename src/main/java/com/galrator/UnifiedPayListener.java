/*
 * Maps the pay SDK's finish code onto the shared record and hands the record to the manager's
 * onResult. Code 0 gives status 0 and then reports the order, -18004 and -12 give status 2, and
 * every other code gives status 1. Code -102 with the retry flag set starts a new login instead
 * and leaves the result to PayLoginRetryCallback.
 */
package com.galrator;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import app.core.common.util.text.NativeAdManager;
import app.core.common.util.text.StringDecoder;
import app.ads.view.slot.Logger2;
import app.sdk.pay.channel.PageRecord;
import com.game.galrator.GalraTorManager;

public class UnifiedPayListener
implements OnPayProcessListener {
    public final GalraTorManager this$0;
    public final PageRecord val$provider;
    /**
     * False on the retried attempt, which caps the login retries at one.
     */
    public final boolean val$retryLogin;
    public final Activity val$activity;
    public final MiBuyInfo val$buyInfo;

    public UnifiedPayListener(GalraTorManager manager, PageRecord provider, boolean retryLogin, Activity activity, MiBuyInfo buyInfo) {
        this.this$0 = manager;
        this.val$provider = provider;
        this.val$retryLogin = retryLogin;
        this.val$activity = activity;
        this.val$buyInfo = buyInfo;
    }

    @Override
    public void finishPayProcess(int code) {
        Logger2.run(StringDecoder.decode(new byte[]{}, 34), StringDecoder.decode(new byte[]{}, 223) + code);
        // Codes are matched exactly: -12 lands in the status-2 case, while 7 or -13 land in
        // default.
        switch (code) {
            case 0: {
                this.val$provider.setMessage(StringDecoder.decode(new byte[]{}, 72));
                this.val$provider.setStatus(0);
                this.this$0.onResult(this.val$provider);
                // Runs after onResult, so the caller sees the success before the order is
                // reported.
                GalraTorManager.reportOrderFor(this.this$0, this.val$provider.getOrderId(), NativeAdManager.decode(new byte[]{}, 198), true);
                break;
            }
            case -18004: 
            case -12: {
                this.val$provider.setMessage(StringDecoder.decode(new byte[]{}, 247));
                this.val$provider.setStatus(2);
                this.this$0.onResult(this.val$provider);
                break;
            }
            case -102: {
                // There is no break outside the if: with the flag false, -102 falls through to
                // default and reports status 1.
                if (this.val$retryLogin) {
                    GalraTorManager.loginFor(this.this$0, this.val$activity, new PayLoginRetryCallback(this));
                    break;
                }
            }
            default: {
                this.val$provider.setMessage(NativeAdManager.decode(new byte[]{}, 214));
                this.val$provider.setStatus(1);
                this.this$0.onResult(this.val$provider);
            }
        }
    }
}
