/*
 * Continues a payment that UnifiedPayListener paused for login. When login succeeds it starts the
 * unified pay again with the same activity, record and buy info, but with the retry flag false, so
 * a second login failure is not retried. When login fails it sets status 1 on the record and
 * reports it through the manager.
 */
package com.galrator;

import com.game.galrator.GalraTorManager;

import app.core.common.util.text.NativeAdManager;

public class PayLoginRetryCallback
implements GalraTorManager.LoginCallback {
    public final UnifiedPayListener this$1;

    public PayLoginRetryCallback(UnifiedPayListener closure) {
        this.this$1 = closure;
    }

    @Override
    public void onSuccess(String url) {
        UnifiedPayListener closure = this.this$1;
        GalraTorManager.unifiedPayFor(closure.this$0, closure.val$activity, closure.val$provider, closure.val$buyInfo, false);
    }

    @Override
    public void onFailure(int code, String reason) {
        this.this$1.val$provider.setMessage(NativeAdManager.decode(new byte[]{}, 247));
        this.this$1.val$provider.setStatus(1);
        UnifiedPayListener closure = this.this$1;
        closure.this$0.onResult(closure.val$provider);
    }
}
