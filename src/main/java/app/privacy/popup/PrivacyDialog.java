/*
 * Shows the privacy consent dialog: a tips text in which two key phrases become blue, 18 dp,
 * underline-free links to the user agreement and the privacy policy, plus exit and agree buttons.
 * Exit dismisses and finishes the host activity when the context is one. Agree calls the
 * AgreeListener, dismisses, and records consent through SettingsProvider under the keys held in
 * the static fields. Those static fields are shared by every instance and are read only at click
 * time.
 */
package app.privacy.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.ads.bridge.AdPresenter;
import app.ads.view.slot.Logger2;
import app.privacy.NativeAdManager.SettingsProvider;
import app.privacy.NativeAdManager.ResourceIds;

public class PrivacyDialog
{
    public Context context;

    /**
     * Named dialog but holds the agree callback; the local TipDialog in showPrivacyTips shadows
     * it, which is why the agree handler reaches it through PrivacyDialog.this.
     */
    public AgreeListener dialog;

    /**
     * Value stored under the key eventName when the user agrees.
     */
    public static long eventTime;

    public static String eventName;

    /**
     * Key under which true is stored when the user agrees.
     */
    public static String pageName;

    public PrivacyDialog(Context context)
    {
        this.context = context;
    }

    public void showPrivacyTips(boolean silent)
    {
        Logger2.getTemplateName("SHLog", "点击：");
        final TipDialog dialog = new TipDialog(context);
        TextView tv_tips = dialog.findViewById(ResourceIds.getId(context
                .getApplicationContext(),"tv_privacy_tips"));
        TextView btn_quit = dialog.findViewById(ResourceIds.getId(context
                .getApplicationContext(),"btn_exit"));
        TextView btn_enter = dialog.findViewById(ResourceIds.getId(context
                .getApplicationContext(),"btn_enter"));
        dialog.show();
        String privacy_tips = context.getResources().getString(ResourceIds
                .getStringId(context
                .getApplicationContext(),"privacy_tips"));
        String text1 = context.getResources().getString(ResourceIds.getStringId
                (context.getApplicationContext(),"privacy_tips_key1"));
        String text2 = context.getResources().getString(ResourceIds.getStringId
                (context.getApplicationContext(),"privacy_tips_key2"));
        // Both key phrases must occur in the tips text: indexOf returns -1 otherwise, and setSpan
        // rejects a negative start. Only the first occurrence of each phrase is styled.
        int start1 = privacy_tips.indexOf(text1);
        int start2 = privacy_tips.indexOf(text2);
        SpannableString spannableStr = new SpannableString(privacy_tips);
        spannableStr.setSpan(new ForegroundColorSpan(context.getResources().getColor
                (ResourceIds.getColorId(context
                .getApplicationContext(),"colorBlue"))), start1, start1 + text1.length(),
                Spannable
                .SPAN_EXCLUSIVE_INCLUSIVE);
        spannableStr.setSpan(new ForegroundColorSpan(context.getResources().getColor
                (ResourceIds.getColorId(context
                .getApplicationContext(),"colorBlue"))), start2, start2 + text2.length(),
                Spannable
                .SPAN_EXCLUSIVE_INCLUSIVE);
        // The true flag makes the size 18 density-independent pixels rather than raw pixels.
        spannableStr.setSpan(new AbsoluteSizeSpan(18, true), start1, start1 + text1.length(),
                Spannable
                .SPAN_EXCLUSIVE_INCLUSIVE);
        spannableStr.setSpan(new AbsoluteSizeSpan(18, true), start2, start2 + text2.length(),
                Spannable
                .SPAN_EXCLUSIVE_INCLUSIVE);
        ClickableSpan clickableSpan1 = new ClickableSpan()
        {
            @Override
            public void onClick(View widget)
            {
                AdPresenter.getInstance().openUserAgreement();
            }

            @Override
            public void updateDrawState(TextPaint ds)
            {
                ds.setUnderlineText(false); //去除链接的下划线
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan()
        {
            @Override
            public void onClick(View widget)
            {
                AdPresenter.getInstance().openPrivacyPolicy();
            }

            @Override
            public void updateDrawState(TextPaint ds)
            {
                ds.setUnderlineText(false); //去除链接的下划线
            }
        };
        spannableStr.setSpan(clickableSpan1, start1, start1 + text1.length(), Spanned
                .SPAN_EXCLUSIVE_INCLUSIVE);
        spannableStr.setSpan(clickableSpan2, start2, start2 + text2.length(), Spanned
                .SPAN_EXCLUSIVE_INCLUSIVE);
        // LinkMovementMethod routes taps on the text to the ClickableSpans; the transparent
        // highlight hides the background otherwise drawn over a tapped link.
        tv_tips.setHighlightColor(Color.TRANSPARENT);
        tv_tips.setMovementMethod(LinkMovementMethod.getInstance());
        tv_tips.setText(spannableStr);
        WindowManager m = ((WindowManager) context.getSystemService(Context
                .WINDOW_SERVICE));
        Display d = m.getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); //获取对话框当前的参数值
        // Width is 80% of the display width and the y offset is minus 15% of its height; e.g. a
        // 1080 x 2340 display gives 864 px and -351 px.
        p.width = (int) (d.getWidth() * 0.8);
        p.y = -(int) (d.getHeight() * 0.15);
        dialog.getWindow().setAttributes(p);
        btn_quit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                // With a non-Activity context only the dialog closes and the screen behind it
                // stays.
                if (context instanceof Activity)
                    ((Activity) context).finish();
            }
        });
        btn_enter.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (PrivacyDialog.this.dialog != null)
                    PrivacyDialog.this.dialog.onAgree();
                dialog.dismiss();
                // eventName, eventTime and pageName are read here, at tap time, so whatever they
                // hold then is what gets saved; the agree listener runs before this write.
                SettingsProvider.putLong
                        (context,eventName,eventTime);
                SettingsProvider.putBoolean
                        (context,pageName,true);
            }
        });
    }

    public interface AgreeListener
    {
        void onAgree();
    }

}
