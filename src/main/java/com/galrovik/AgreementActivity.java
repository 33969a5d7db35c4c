/*
 * Shows a consent screen the user must answer before going on. Its text has tappable spans that
 * open the user agreement and the privacy policy, plus the child policy when a company name is
 * configured. Three tagged buttons route through onClick to agree, to decline, or to a
 * confirmation dialog built by showCancelDialog. The agreement state from PolicyManager decides
 * whether the negative button shows and whether close or decline acts at once or asks first.
 * Agreeing or declining is recorded on SdkManager, passed to its consentListener when one is set,
 * and finishes the activity; back presses are swallowed, so only the buttons leave the screen.
 */
package com.galrovik;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.jh.qqttl.mi.R;

import sdk.ad.SdkManager;
import sdk.ad.sdk.SizedDialog;
import sdk.common.common.util.util.StringDecoder;
import sdk.common.common.util.util.TextDecoder;
import sdk.game.common.common.config.SdkConfig;
import sdk.game.common.common.privacy.PolicyManager;
import sdk.game.core.main.stats.GameStats;
import sdk.game.common.util.log.ConsentLog;
import app.ads.view.slot.Logger2;

public class AgreementActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Main content view; it is made invisible while the confirmation dialog is up and made visible
     * again by the dialog's return paths.
     */
    private View rootView = null;
    /**
     * Copied from SdkConfig.getFlag() in onCreate; it picks the badge image and is later passed to
     * SdkConfig.getUrl when the badge is tapped.
     */
    public int flag = 0;
    /**
     * Read from the launching intent in onCreate (default 0) and passed to every PolicyManager
     * page this screen opens.
     */
    public int companyIndex = 0;
    private final String TAG = StringDecoder.mode(new byte[]{}, 190);
    /**
     * Kept in a field because the dialog's own click listeners must cancel it, and they are built
     * before the dialog object exists.
     */
    private Dialog cancelDialog;
    private Button closeBtn;
    private Button nagativeBtn;
    private Button positiveBtn;
    private ImageView ageAppropriateTips;

    /**
     * Decline path shared by onClick and the confirmation dialog; the listener is null-checked
     * because it is optional on SdkManager.
     */
    private void closeDialog() {
        SdkManager.getInstance(this).decline();
        if (SdkManager.getInstance(this).consentListener != null)
            SdkManager.getInstance(this).consentListener.onDeclined();
        finish();
    }

    /**
     * Builds the confirmation dialog: the second and third strings label the positive and negative
     * buttons. The three listeners go to the positive button, the negative button and the image
     * view, and a null listener leaves that view without a handler.
     */
    private Dialog createMyDialog(Context context, String str, String str2, String str3, View.OnClickListener onClickListener, View.OnClickListener onClickListener2, View.OnClickListener onClickListener3) {
        Dialog dialog = new SizedDialog(context, 330.0f, -2.0f, R.layout.fwk, R.style.ve2);
        dialog.setContentView(R.layout.fwk);
        TextView textView = dialog.findViewById(R.id.lwq);
        Button button = dialog.findViewById(R.id.btn_positive);
        Button button2 = dialog.findViewById(R.id.btn_negative);
        ImageView appCompatImageView = dialog.findViewById(R.id.mhv);
        // Without LinkMovementMethod the ClickableSpans set below would draw but never receive
        // taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(createSpannableString(1), TextView.BufferType.SPANNABLE);
        button.setText(str2);
        button2.setText(str3);
        if (onClickListener != null) {
            button.setOnClickListener(onClickListener);
        }
        if (onClickListener2 != null) {
            button2.setOnClickListener(onClickListener2);
        }
        if (onClickListener3 != null) {
            appCompatImageView.setOnClickListener(onClickListener3);
        }
        return dialog;
    }

    /**
     * Builds the agreement text with coloured, tappable ranges at fixed character offsets, so the
     * chosen string resource must be long enough for every end offset or setSpan throws
     * IndexOutOfBoundsException.
     */
    private SpannableStringBuilder createSpannableString(int i) {
        int i2;
        String companyName = SdkConfig.getInstance()
                .getCompanyName();
        // Four string resources in all: mode 0 or 1, each with or without a company name; the
        // mode-1 pair replaces this choice below.
        String str = TextUtils.isEmpty(companyName) ? getResources().getString(R.string.c2u) : getResources().getString(R.string.h_k);
        int i5 = 14;
        int i6 = 21;
        int i8 = 8;
        int i7 = 6;
        // Mode 1 (dialog) gives ranges [2,6), [7,11) and [12,18); mode 0 (main screen) keeps
        // [7,13), [14,20) and [21,29), since i2 becomes 7 and the other defaults stay.
        if (i == 1) {
            str = TextUtils.isEmpty(companyName) ? getResources().getString(R.string.bnb) : getResources().getString(R.string.zi7);
            i2 = 2;
            i6 = 12;
            i5 = 7;
            i8 = 6;
            i7 = 4;
        } else {
            i2 = 7;
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(str);
        // Without a company name only the first two ranges are coloured, matching the two
        // clickable spans that are added in that case.
        if (TextUtils.isEmpty(companyName)) {
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.mode(new byte[]{}, 140))), i2, i2 + i7, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(TextDecoder.mode(new byte[]{}, 63))), i5, i7 + i5, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(TextDecoder.mode(new byte[]{}, 207))), i2, i2 + i7, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.mode(new byte[]{}, 231))), i5, i7 + i5, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(TextDecoder.mode(new byte[]{}, 133))), i6, i6 + i8, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        // First range opens the user agreement; updateDrawState sets the link colour and drops the
        // underline that ClickableSpan draws by default.
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                GameStats.track(TextDecoder.mode(new byte[]{}, 195));
                PolicyManager.getInstance()
                        .showUserAgreement(AgreementActivity.this, companyIndex);
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                super.updateDrawState(textPaint);
                textPaint.setColor(Color.parseColor(TextDecoder.mode(new byte[]{}, 17)));
                textPaint.setUnderlineText(false);
            }
        }, i2, i2 + i7, 0);
        // Second range opens the privacy policy and is styled the same way as the first.
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                PolicyManager.getInstance()
                        .showPrivacyPolicy(AgreementActivity.this, companyIndex);
                GameStats.track(TextDecoder.mode(new byte[]{}, 100));
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                super.updateDrawState(textPaint);
                textPaint.setColor(Color.parseColor(StringDecoder.mode(new byte[]{}, 236)));
                textPaint.setUnderlineText(false);
            }
        }, i5, i7 + i5, 0);
        // The third range is made tappable only in the company-name text, which is the only case
        // where it was coloured above.
        if (!TextUtils.isEmpty(companyName)) {
            spannableStringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    PolicyManager.getInstance()
                            .showChildPolicy(AgreementActivity.this, companyIndex);
                    GameStats.track(TextDecoder.mode(new byte[]{}, 157));
                }

                @Override
                public void updateDrawState(TextPaint textPaint) {
                    super.updateDrawState(textPaint);
                    textPaint.setColor(Color.parseColor(StringDecoder.mode(new byte[]{}, 79)));
                    textPaint.setUnderlineText(false);
                }
            }, i6, i8 + i6, 0);
        }
        return spannableStringBuilder;
    }

    /**
     * A state of -1 is reported as 6, so it gets the same handling as 6 everywhere: the negative
     * button is shown and close or decline opens the confirmation dialog.
     */
    private int getAgreementFlag() {
        int flag = PolicyManager.getInstance()
                .getAgreementState();
        return flag == -1 ? 6 : flag;
    }

    /**
     * The argument is the agreement state that led here; it decides whether the dialog's negative
     * button declines outright or just returns to the main screen.
     */
    private void showCancelDialog(final int i) {
        GameStats.track(StringDecoder.mode(new byte[]{}, 252));
        // Positive button agrees and finishes, the same as tag 2 in onClick.
        this.cancelDialog = createMyDialog(this, "", getString(R.string.cq_), getString(R.string.aza), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GameStats.track(StringDecoder.mode(new byte[]{}, 243));
                AgreementActivity.this.cancelDialog.cancel();
                SdkManager.getInstance(AgreementActivity.this).agree();
                if (SdkManager.getInstance(AgreementActivity.this).consentListener != null)
                    SdkManager.getInstance(AgreementActivity.this).consentListener.onAgreed();
                AgreementActivity.this.finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GameStats.track(TextDecoder.mode(new byte[]{}, 192));
                // Example: reached from the close button with state 2, negative returns to the
                // main screen; with state 3 or 6, it declines and finishes.
                if (i == 3 || i == 6) {
                    AgreementActivity.this.cancelDialog.cancel();
                    AgreementActivity.this.closeDialog();
                    return;
                }
                AgreementActivity.this.cancelDialog.cancel();
                AgreementActivity.this.rootView.setVisibility(View.VISIBLE);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the dialog's image always just returns to the main screen.
                GameStats.track(StringDecoder.mode(new byte[]{}, 54));
                AgreementActivity.this.cancelDialog.cancel();
                AgreementActivity.this.rootView.setVisibility(View.VISIBLE);
            }
        });
        // The dialog cannot be dismissed by back or an outside touch, so one of its three views
        // must be tapped, and each of them undoes the hiding below.
        this.cancelDialog.setCancelable(false);
        this.cancelDialog.setCanceledOnTouchOutside(false);
        this.cancelDialog.show();
        this.rootView.setVisibility(View.INVISIBLE);
    }

    /**
     * Buttons carry Integer tags set in onCreate: 1 close, 2 positive, 3 negative; the badge image
     * has no tag and takes the id branch.
     */
    @Override
    public void onClick(View view) {
        if (view.getTag() != null) {
            int intValue = (Integer) view.getTag();
            if (intValue != 1) {
                if (intValue != 2) {
                    // Negative button: states 5 and 6 ask for confirmation first; any other state,
                    // including 4, declines at once.
                    if (intValue == 3) {
                        GameStats.track(StringDecoder.mode(new byte[]{}, 68));
                        int agreementFlag = getAgreementFlag();
                        if (agreementFlag == 5 || agreementFlag == 6) {
                            showCancelDialog(agreementFlag);
                            return;
                        } else {
                            closeDialog();
                            return;
                        }
                    }
                    return;
                }
                // Positive button: agree, notify the listener if set, and finish.
                GameStats.track(StringDecoder.mode(new byte[]{}, 131));
                SdkManager.getInstance(this).agree();
                if (SdkManager.getInstance(this).consentListener != null)
                    SdkManager.getInstance(this).consentListener.onAgreed();
                finish();
                return;
            }
            GameStats.track(TextDecoder.mode(new byte[]{}, 136));
            int agreementFlag2 = getAgreementFlag();
            // Close button asks for confirmation in more states than the negative button does (2
            // and 3 as well as 5 and 6); otherwise it declines at once.
            if (agreementFlag2 == 2 || agreementFlag2 == 3 || agreementFlag2 == 5 || agreementFlag2 == 6) {
                showCancelDialog(agreementFlag2);
            } else {
                closeDialog();
            }
        } else if (view.getId() == R.id.u_6) {
            String url = SdkConfig.getInstance()
                    .getUrl(this, flag);
            if (!TextUtils.isEmpty(url)) {
                SdkConfig.getInstance()
                        .openUrl(this, url);
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Orientation is forced unless the device runs Android 8.0 or 8.1 and the app targets P or
        // later; in that case only a log line is written.
        if (getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.P || !(Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1)) {
            setRequestedOrientation(SdkConfig.getInstance().getOrientation());
        } else {
            Logger2.log(StringDecoder.mode(new byte[]{}, 247), StringDecoder.mode(new byte[]{}, 119));
        }
        // SdkConfig is initialised before super.onCreate and before any of its getters below are
        // used.
        SdkConfig.getInstance().init(this);
        super.onCreate(bundle);
        setContentView(R.layout.gp7);
        rootView = findViewById(R.id.pbx);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        final TextView textView = findViewById(R.id.tmb);
        final TextView textView2 = findViewById(R.id.x7m);
        final TextView textView3 = findViewById(R.id.eja);
        textView.setVisibility(View.GONE);
        textView2.setVisibility(View.GONE);
        textView3.setVisibility(View.GONE);
        // With no pages configured only the second text line shows; otherwise each page string is
        // checked for three markers, and each marker found shows its own line.
        String[] pages = SdkConfig.getInstance()
                .getPages();
        if (pages == null || pages.length <= 0) {
            textView2.setVisibility(View.VISIBLE);
            textView2.setText(getResources().getString(R.string.ke4) + getResources().getString(R.string.bzn));
        } else {
            for (int i = 0; i < SdkConfig.getInstance()
                    .getPages().length; i++) {
                String str = SdkConfig.getInstance()
                        .getPages()[i];
                if (str.contains(StringDecoder.mode(new byte[]{}, 204))) {
                    textView2.setVisibility(View.VISIBLE);
                    textView2.setText(getResources().getString(R.string.ke4) + getResources().getString(R.string.bzn));
                }
                if (str.contains(StringDecoder.mode(new byte[]{}, 90))) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(getResources().getString(R.string.sqo) + getResources().getString(R.string.l6h));
                }
                if (str.contains(TextDecoder.mode(new byte[]{}, 198))) {
                    textView3.setVisibility(View.VISIBLE);
                    textView3.setText(getResources().getString(R.string.ry5) + getResources().getString(R.string.dae));
                }
            }
        }
        this.companyIndex = getIntent().getIntExtra(TextDecoder.mode(new byte[]{}, 167), 0);
        TextView textView4 = findViewById(R.id.zc2);
        textView4.setMovementMethod(LinkMovementMethod.getInstance());
        // Main screen uses mode 0 offsets of createSpannableString, and it runs only after
        // companyIndex is set, so the span handlers capture the intent value.
        textView4.setText(createSpannableString(0), TextView.BufferType.SPANNABLE);
        Button button = findViewById(R.id.l8x);
        this.closeBtn = button;
        // These tag values are what onClick dispatches on; changing them means changing onClick
        // too.
        button.setTag(Integer.valueOf(1));
        Button button2 = findViewById(R.id.k0t);
        this.nagativeBtn = button2;
        button2.setTag(Integer.valueOf(3));
        Button button3 = findViewById(R.id.k6e);
        this.positiveBtn = button3;
        button3.setTag(Integer.valueOf(2));
        this.ageAppropriateTips = findViewById(R.id.u_6);
        Logger2.log(TextDecoder.mode(new byte[]{}, 185), StringDecoder.mode(new byte[]{}, 14) + SdkConfig.getInstance()
                .getFlag());
        // Flags 1 to 3 each show a different badge image; any other value hides the badge.
        int flag2 = SdkConfig.getInstance()
                .getFlag();
        this.flag = flag2;
        if (flag2 == 1) {
            this.ageAppropriateTips.setVisibility(View.VISIBLE);
            this.ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.rx_));
        } else if (flag2 == 2) {
            this.ageAppropriateTips.setVisibility(View.VISIBLE);
            this.ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.sny));
        } else if (flag2 == 3) {
            this.ageAppropriateTips.setVisibility(View.VISIBLE);
            this.ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.tx));
        } else {
            this.ageAppropriateTips.setVisibility(View.GONE);
        }
        this.closeBtn.setOnClickListener(this);
        this.nagativeBtn.setOnClickListener(this);
        this.positiveBtn.setOnClickListener(this);
        this.ageAppropriateTips.setOnClickListener(this);
        // Negative button shows only for states 4, 5 and 6 (and -1, which maps to 6); otherwise
        // only close and positive remain.
        int agreementFlag = getAgreementFlag();
        if (agreementFlag == 4 || agreementFlag == 5 || agreementFlag == 6) {
            this.nagativeBtn.setVisibility(View.VISIBLE);
        } else {
            this.nagativeBtn.setVisibility(View.GONE);
        }
        ConsentLog.pending(this);
        GameStats.track(TextDecoder.mode(new byte[]{}, 219));
    }

    /**
     * Returns false for every touch event.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        return false;
    }

    /**
     * Back is consumed and ignored so the screen cannot be left without choosing; other keys take
     * the default handling.
     */
    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        if (i == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(i, keyEvent);
    }
}
