/*
 * Receives a template ad's interaction callbacks and forwards them to the AdLoader given at
 * construction. Show and load events are only logged, and a click is passed on to the loader. A
 * dismissal is handed to ThreadUtils.post as a DismissTask. Render failures and errors are logged
 * and then reported to the loader. The loader field is this class's only state, and DismissTask
 * reads it back through this listener.
 */
package ad.feed.listener;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import ad.core.sdk.loader.AdLoader;
import ad.core.support.internal.utils.AdLog;
import ad.core.support.internal.utils.ThreadUtils;
import ad.protect.strings.codec.impl.AltStringDecoder;
import ad.protect.strings.codec.impl.StringDecoder;

/**
 * 模板广告的统一事件回调。
 */
public class TemplateAdListener implements MMTemplateAd.TemplateAdInteractionListener {

    /**
     * Final, so it is set once in the constructor; DismissTask reads it through this listener.
     */
    public final AdLoader loader;

    public TemplateAdListener(AdHost host, AdLoader adLoader) {
        this.loader = adLoader;
    }

    // ─── TemplateAdInteractionListener ──────────────────────────────────────────

    @Override
    public void onAdShow() {
        AdLog.i(StringDecoder.decode(new byte[]{}, 233),
                StringDecoder.decode(new byte[]{}, 64));
    }

    @Override
    public void onAdClicked() {
        AdLog.i(StringDecoder.decode(new byte[]{}, 245),
                StringDecoder.decode(new byte[]{}, 52));
        loader.notifyClicked();
    }

    @Override
    public void onAdDismissed() {
        AdLog.i(AltStringDecoder.decode(new byte[]{}, 147),
                StringDecoder.decode(new byte[]{}, 194));
        // Unregistering and the dismiss notice are not done directly in this callback but are
        // handed to ThreadUtils.post as a task.
        ThreadUtils.post(new DismissTask(this));
    }

    @Override
    public void onAdLoaded() {
        AdLog.i(StringDecoder.decode(new byte[]{}, 226),
                AltStringDecoder.decode(new byte[]{}, 56));
    }

    @Override
    public void onAdRenderFailed() {
        AdLog.e(StringDecoder.decode(new byte[]{}, 17),
                StringDecoder.decode(new byte[]{}, 179));
        // The third and fourth reportError arguments are empty here; onError fills those slots
        // with the error code and detail instead.
        loader.reportError(AltStringDecoder.decode(new byte[]{}, 131),
                StringDecoder.decode(new byte[]{}, 141), "", "");
    }

    @Override
    public void onError(MMAdError error) {
        // Joins the error code, the external error code and the error message, with separator
        // strings between them, for the log line.
        String message = AltStringDecoder.decode(new byte[]{}, 241) + error.errorCode
                + AltStringDecoder.decode(new byte[]{}, 231)
                + error.externalErrorCode
                + StringDecoder.decode(new byte[]{}, 177) + error.errorMessage;
        AdLog.e(AltStringDecoder.decode(new byte[]{}, 83), message);
        AdLoader loader = this.loader;
        // The numeric code is reported as text, so errorCode 3 becomes "3", while the external
        // code and message go into detail.
        String code = String.valueOf(error.errorCode);
        String detail = AltStringDecoder.decode(new byte[]{}, 72) + error.externalErrorCode
                + StringDecoder.decode(new byte[]{}, 221) + error.errorMessage;
        // The second argument is empty and the last two carry code and detail, the reverse of the
        // layout onAdRenderFailed uses.
        loader.reportError(StringDecoder.decode(new byte[]{}, 176), "", code, detail);
    }
}
