package app.privacy.popup;

import android.app.Dialog;
import android.content.Context;

import app.privacy.NativeAdManager.StringDecoder;

public class TipDialog extends Dialog
{

    public TipDialog(Context context)
    {
        super(context);
        int theme = StringDecoder.lastSyncTime
                (getContext(),"PrivacyThemeDialog");
        getContext().setTheme(theme);
        setContentView(StringDecoder.getTemplateName(getContext(),"dialog_tip"));
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
