/*
 * Process-wide singleton shared through getInstance. Both page openers resolve a context first:
 * the current activity from ContextHolder when there is one, else ContextHolder's stored context.
 * Each then passes that context and a URL string resource to WebViewManager.
 */
package app.ads.bridge;

import android.content.Context;

import com.jh.qqttl.mi.R;

import java.util.HashMap;

import app.core.lib.feature.web.WebViewManager;
import app.sdk.base.runtime.context.ContextHolder;

/** Shared ad-side state (hide-ad flag, deep-link parameters) and the agreement/policy pages. */
public class AdPresenter {

    private static final AdPresenter instance = new AdPresenter();

    public int hideAdFlag;
    public HashMap<String, String> deeplinkParams = new HashMap<>();

    public static AdPresenter getInstance() {
        return instance;
    }

    public int getHideAdFlag() {
        return hideAdFlag;
    }

    public void setDeeplinkParams(HashMap<String, String> params) {
        // Replaces the map reference rather than copying entries, so later changes the caller
        // makes to its map show up here.
        deeplinkParams = params;
    }

    /**
     * An activity is preferred over the stored context, and the stored context is used only when
     * no activity is set.
     */
    private Context context() {
        Context activity = ContextHolder.getInstance().getActivity();
        return activity != null ? activity : ContextHolder.getInstance().getContext();
    }

    public void openUserAgreement() {
        Context context = context();
        WebViewManager.get().showWebView(context, context.getString(R.string.user_agreement_url));
    }

    public void openPrivacyPolicy() {
        Context context = context();
        WebViewManager.get().showWebView(context, context.getString(R.string.privacy_policy_url));
    }
}
