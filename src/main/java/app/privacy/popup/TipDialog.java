/*
 * Builds the shared dialog shell: applies the PrivacyThemeDialog style, sets the dialog_tip
 * layout, and blocks back-press and outside-tap dismissal, so only the caller's buttons close it.
 */
package app.privacy.popup;

import android.app.Dialog;
import android.content.Context;

import app.privacy.NativeAdManager.ResourceIds;

public class TipDialog extends Dialog
{

    public TipDialog(Context context)
    {
        super(context);
        int theme = ResourceIds.getStyleId
                (getContext(),"PrivacyThemeDialog");
        getContext().setTheme(theme);
        setContentView(ResourceIds.getLayoutId(getContext(),"dialog_tip"));
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
