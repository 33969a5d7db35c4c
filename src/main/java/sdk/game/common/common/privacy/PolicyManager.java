package sdk.game.common.common.privacy;

import android.app.Activity;
import android.text.TextUtils;

import com.jh.qqttl.mi.R;

import sdk.game.common.common.config.SdkConfig;

/**
 * The policies the consent screen links to (one set per company, values/p11.xml) and the
 * screen's mode: which buttons show and which answers ask to confirm.
 */
public final class PolicyManager {

    private static final PolicyManager INSTANCE = new PolicyManager();

    /** The consent screen's mode; -1 (unset) is read as the strictest, 6. */
    public int agreementState = -1;

    private PolicyManager() {
    }

    public static PolicyManager getInstance() {
        return INSTANCE;
    }

    public int getAgreementState() {
        return agreementState;
    }

    public void showUserAgreement(Activity activity, int companyIndex) {
        open(activity, R.array.p11_user_agreement_urls, companyIndex);
    }

    public void showPrivacyPolicy(Activity activity, int companyIndex) {
        open(activity, R.array.p11_privacy_policy_urls, companyIndex);
    }

    public void showChildPolicy(Activity activity, int companyIndex) {
        open(activity, R.array.p11_child_policy_urls, companyIndex);
    }

    private void open(Activity activity, int urlsId, int companyIndex) {
        String[] urls = activity.getResources().getStringArray(urlsId);
        if (companyIndex >= 0 && companyIndex < urls.length && !TextUtils.isEmpty(urls[companyIndex])) {
            SdkConfig.getInstance().openUrl(activity, urls[companyIndex]);
        }
    }
}
