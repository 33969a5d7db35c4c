/*
 * Builds a custom dialog whose content comes from one of two layouts picked at construction. If
 * the main layout resource resolves, it inflates a RelativeLayout root, reorders two sections by a
 * stored integer, and sizes the body, logo and close views for landscape or portrait. Otherwise it
 * inflates a fallback layout in a centered wrap-content window. Both paths show the percent
 * argument as a formatted decimal and the message as scrolling text. The positive and negative
 * buttons forward clicks to the listeners held in mode and targetPath, read through the static
 * getters at click time, so listeners set after construction still apply.
 */
package app.cache.page.dialog;

import static Strings.ads.data.data.ui.ClearDataPrompt.dpToPx;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.qqttl.mi.R;

import java.text.DecimalFormat;

import app.ads.view.slot.Logger2;
import app.core.lib.base.util.JsonUtil;
import app.ui.ui.common.common.StringCipher;
import app.ui.ui.common.common.StringDecoder;

public class NativeAdManager extends Dialog {
    /**
     * Positive-button listener, set by setPositiveListener and read at click time through
     * getPositiveListener; null means clicks do nothing.
     */
    public View.OnClickListener mode = null;
    /**
     * Negative-button counterpart of mode, read through getNegativeListener.
     */
    public View.OnClickListener targetPath = null;
    /**
     * Message view of the main layout; it stays null on the fallback path.
     */
    public TextView createViews;
    /**
     * Title view, assigned only on the fallback path; on the main path it stays null and setTitle
     * has no effect.
     */
    public TextView signature;

    public TextView amountView;
    /**
     * Progress text, assigned only on the fallback path, so setProgress does nothing after the
     * main layout is used.
     */
    public TextView lastSyncTime;
    /**
     * All view setup happens here through init; message must be non-null because init calls
     * message.length().
     */
    public NativeAdManager(Context context, int percent, String message) {
        super(context);
        init(context, percent, message);
    }

    public View getTemplateName;
    public View cacheFile;
    public ImageView patchUrl;

    public ImageView logoLayout;
    public ImageView labelView;

    /**
     * Resource id of the instance section, kept in a field because it serves as the BELOW anchor
     * when typeRef17 is 1... when typeRef17 is 0.
     */
    public int applyAdData;
    /**
     * Resource id of bgView, used as the BELOW anchor when typeRef17 is 1.
     */
    public int checksum;
    /**
     * Section-order selector read in init: 0 puts bgView under instance, 1 puts instance under
     * bgView, and any other value keeps the layout's own params.
     */
    public int typeRef17=0;
    public LinearLayout bgView;
    public LinearLayout instance;
    public LinearLayout bodyLayout;
    @Override
    public void setTitle(CharSequence message) {
        // An empty message leaves the current title; a null one throws NullPointerException on
        // length().
        if (message.length() > 0) {
            if (signature != null) {
                signature.setText(message);
            }
        }
    }
    /**
     * f is a fraction shown as a whole-number percent by truncation, so 0.5 shows 50 and 0.999
     * shows 99; zero or negative values and a missing view leave the text and visibility
     * unchanged.
     */
    public void setProgress(float f) {
        if(f>0 && lastSyncTime != null && patchUrl != null){
            lastSyncTime.setText(StringDecoder.decode(new byte[]{}, 126)+(int)(f*100) + StringCipher.decode(new byte[]{}, 49));
            lastSyncTime.setVisibility(View.VISIBLE);
            patchUrl.setVisibility(View.VISIBLE);
        }
    }
    public void setPositiveListener(View.OnClickListener onClickListener) {
        // A null listener hides the button, so callers can remove it by passing null;
        // getTemplateName must have been found in init or this throws.
        getTemplateName.setVisibility(onClickListener != null ? View.VISIBLE : View.GONE);
        this.mode = onClickListener;
    }
    public void setNegativeListener(View.OnClickListener onClickListener) {
        cacheFile.setVisibility(onClickListener != null ? View.VISIBLE : View.GONE);
        this.targetPath = onClickListener;
    }

     /**
      * getIdentifier returns 0 when no resource matches, so layoutId > 0 is what chooses the main
      * layout over the fallback.
      */
     public void init(Context context, int percent, String message) {
         int layoutId = getContext().getResources().getIdentifier(StringCipher.decode(new byte[]{}, 30), StringCipher.decode(new byte[]{}, 126), getContext().getPackageName());
         // Defaults to 0, which selects the first ordering branch below.
         typeRef17 = JsonUtil.getInt(StringCipher.decode(new byte[]{}, 206), StringCipher.decode(new byte[]{}, 136), 0);
         String log = StringCipher.decode(new byte[]{}, 8) + typeRef17 + StringCipher.decode(new byte[]{}, 5) + percent ;
         Logger2.log(StringDecoder.decode(new byte[]{}, 86),log);
         if (layoutId>0) {
             // Inflated with a null parent, so the root's XML layout params are dropped;
             // setContentView later supplies MATCH_PARENT params instead.
             RelativeLayout rootView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(layoutId, null);
             // bodyId and logoId stay in locals because the landscape and portrait branches use
             // them as ABOVE and RIGHT_OF anchors.
             int bodyId = getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 77), StringCipher.decode(new byte[]{}, 0), getContext().getPackageName());
             int logoId = getContext().getResources().getIdentifier(StringCipher.decode(new byte[]{}, 233), StringDecoder.decode(new byte[]{}, 156), getContext().getPackageName());
             bodyLayout = rootView.findViewById(bodyId);
             logoLayout = rootView.findViewById(logoId);
             createViews = rootView.findViewById(getContext().getResources().getIdentifier(StringCipher.decode(new byte[]{}, 153), StringDecoder.decode(new byte[]{}, 1), getContext().getPackageName()));
             amountView = rootView.findViewById(getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 36), StringCipher.decode(new byte[]{}, 75), getContext().getPackageName()));
             getTemplateName = rootView.findViewById(getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 242), StringCipher.decode(new byte[]{}, 247), getContext().getPackageName()));
             cacheFile = rootView.findViewById(getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 40), StringCipher.decode(new byte[]{}, 124), getContext().getPackageName()));
             labelView = rootView.findViewById(getContext().getResources().getIdentifier(StringCipher.decode(new byte[]{}, 246), StringDecoder.decode(new byte[]{}, 7), getContext().getPackageName()));
             applyAdData=getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 128), StringCipher.decode(new byte[]{}, 159), getContext().getPackageName());
             checksum=getContext().getResources().getIdentifier(StringCipher.decode(new byte[]{}, 138), StringDecoder.decode(new byte[]{}, 24), getContext().getPackageName());
             instance=rootView.findViewById(applyAdData);
             bgView=rootView.findViewById(checksum);

             // 根据类型，动态修改位置信息
             if(typeRef17==0){
                 // Fresh params replace the section's XML params, including its rules, and add a
                 // 10dp gap below the anchor.
                 RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                 layoutParams.addRule(RelativeLayout.BELOW, applyAdData);
                 layoutParams.topMargin = dpToPx(context,10);
                 bgView.setLayoutParams(layoutParams);
             }else if(typeRef17==1){
                 RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                 layoutParams.addRule(RelativeLayout.BELOW, checksum);
                 layoutParams.topMargin = dpToPx(context,10);
                 instance.setLayoutParams(layoutParams);
             }

             // percent is divided by 100 before formatting, so 1999 becomes 19.99 before the
             // pattern applies; zero or less keeps the layout's text.
             if (percent > 0) {
                 DecimalFormat decimalFormat = new DecimalFormat(StringDecoder.decode(new byte[]{}, 18));
                 if (amountView != null ) {
                     String paint = decimalFormat.format(((double) percent / 100)) + StringCipher.decode(new byte[]{}, 248);
                     amountView.setText(paint);
                 }
             }
             if (message.length() > 0) {
                 if (createViews != null) {
                     createViews.setText(message);
                     // A repeat limit of -1 repeats indefinitely, and focus is what lets a marquee
                     // TextView animate, hence the focus requests.
                     createViews.setHorizontallyScrolling(true);
                     createViews.setMarqueeRepeatLimit(-1);
                     createViews.setClickable(true);
                     createViews.setFocusableInTouchMode(true);
                     createViews.requestFocus();
                     createViews.setOnClickListener(new View.OnClickListener() {
                         @Override
                         public void onClick(View view) {
                             // Regains focus on tap so the scrolling text resumes if focus moved
                             // elsewhere.
                             getMessageView(NativeAdManager.this).setClickable(true);
                             getMessageView(NativeAdManager.this).setFocusableInTouchMode(true);
                             getMessageView(NativeAdManager.this).requestFocus();
                         }
                     });
                 }
             }
             // labelView acts as the close control; it has no null check, so the main layout must
             // contain it.
             labelView.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     dismiss();
                 }
             });
             getTemplateName.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     // The listener is fetched at click time rather than captured here, because
                     // setPositiveListener usually runs after construction.
                     if (getPositiveListener(NativeAdManager.this) != null) {
                         getPositiveListener(NativeAdManager.this).onClick(v);
                     }
                 }
             });
             cacheFile.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     if (getNegativeListener(NativeAdManager.this) != null) {
                         getNegativeListener(NativeAdManager.this).onClick(v);
                     }
                 }
             });
             // Display metrics give the full screen size, which picks the branch below: wider than
             // tall is treated as landscape.
             DisplayMetrics dm = new DisplayMetrics();
             getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);

             int screenWidth = dm.widthPixels;
             int screenHeight = dm.heightPixels;
             int bottomLayoutHeight = dpToPx(getContext(), 60);
             int dialogMaxHeight = dpToPx(getContext(), 350);
             String log2 = StringCipher.decode(new byte[]{}, 180) + dialogMaxHeight + StringDecoder.decode(new byte[]{}, 180) + screenWidth + StringCipher.decode(new byte[]{}, 1) + screenHeight;
             Logger2.log(StringCipher.decode(new byte[]{}, 145), log2);
             RelativeLayout.LayoutParams layoutParams;
             // Worked case: if dpToPx gives 700 for 350dp, 120 for 60dp and 20 for 10dp on a
             // 1080-high screen, dialogHeight = 700, dialogWidth = 580 and the body height = 560.
             if (screenWidth > screenHeight) {
                 // Clamping to screenHeight keeps the body within short landscape screens.
                 int dialogHeight = Math.min(dialogMaxHeight, screenHeight);
                 int dialogWidth = dialogHeight - bottomLayoutHeight;
                 int dialogHeightCorrection = dialogWidth - dpToPx(getContext(), 10);
                 layoutParams = new RelativeLayout.LayoutParams(dialogWidth, dialogHeightCorrection);
                 layoutParams.bottomMargin = -1 * bottomLayoutHeight;
                 layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                 bodyLayout.setLayoutParams(layoutParams);
                 log = StringCipher.decode(new byte[]{}, 153) + dialogHeight;
                 Logger2.log(StringDecoder.decode(new byte[]{}, 183), log);
                 log = StringCipher.decode(new byte[]{}, 174) + bottomLayoutHeight;
                 Logger2.log(StringDecoder.decode(new byte[]{}, 4), log);
                 int dialogWidthCorrection = dpToPx(getContext(), 10);
                 int logoMinWidth = dpToPx(getContext(), 70);
                 // The logo bar is the dialog height less two 70dp margins (700 - 2*140 = 420 at
                 // the scale above), sits above the body, and overlaps it by 34dp through the
                 // negative bottom margin.
                 layoutParams = new RelativeLayout.LayoutParams(dialogHeight - 2 * logoMinWidth, bottomLayoutHeight);
                 layoutParams.bottomMargin = dpToPx(getContext(), -34);
                 layoutParams.topMargin = dialogWidthCorrection;
                 layoutParams.addRule(RelativeLayout.ABOVE, bodyId);
                 layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                 logoLayout.setLayoutParams(layoutParams);
                 int padding = dpToPx(getContext(), 40);
                 // Close button is a 40dp square placed right of the logo, so it follows the
                 // logo's position.
                 layoutParams = new RelativeLayout.LayoutParams(padding, padding);
                 layoutParams.addRule(RelativeLayout.RIGHT_OF, logoId);
                 layoutParams.leftMargin = dpToPx(getContext(), 10);
                 layoutParams.topMargin = dpToPx(getContext(), 18);
                 labelView.setLayoutParams(layoutParams);
             } else {
                 // In portrait the body keeps a fixed 350dp height and 30dp side margins whatever
                 // the screen height, and labelView keeps its XML params.
                 int prefLeftMargin = dpToPx(getContext(), 30);
                 layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dialogMaxHeight);
                 layoutParams.rightMargin = prefLeftMargin;
                 layoutParams.leftMargin = prefLeftMargin;
                 layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                 bodyLayout.setLayoutParams(layoutParams);
                 int logoMinWidth = dpToPx(getContext(), 70);
                 layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bottomLayoutHeight);
                 layoutParams.rightMargin = logoMinWidth;
                 layoutParams.leftMargin = logoMinWidth;
                 // The negative margin pulls the logo bar 22dp down over the top of the body.
                 layoutParams.bottomMargin = dpToPx(getContext(), -22);
                 layoutParams.addRule(RelativeLayout.ABOVE, bodyId);
                 layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                 logoLayout.setLayoutParams(layoutParams);
             }
             // Must precede setContentView; Android throws if a window feature is requested after
             // content is set.
             requestWindowFeature(Window.FEATURE_NO_TITLE);
             setContentView(rootView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
             Window window = getWindow();
             if (window != null) {
                 // Clearing dim, using a transparent background and filling the screen leaves the
                 // root layout alone to position the visible body.
                 window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                 window.getDecorView().setPadding(0, 0, 0, 0);
                 window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                 window.setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                 window.setDimAmount(0.0f);
             }
        }else {
            // Fallback path: a centered window sized to its content, with views looked up after
            // setContentView.
            String pkg = context.getPackageName();
            Window window = getWindow();
            WindowManager.LayoutParams p = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            p.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(p);
            int res = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 187), StringCipher.decode(new byte[]{}, 200), context.getPackageName());
            ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(res, null);
            // Uses a compile-time id, unlike the name lookups elsewhere; the view must exist
            // because its text is set without a null check.
            TextView t = view.findViewById(R.id.txt_kfdh);
            t.setText(StringDecoder.decode(new byte[]{}, 61));
            setContentView(view);
            // getIdentifier returns 0 if the drawable is missing.
            int backgroundId = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 0), StringDecoder.decode(new byte[]{}, 0), pkg);
            getWindow().setBackgroundDrawableResource(backgroundId);
            if (percent > 0) {
                DecimalFormat df = new DecimalFormat(StringDecoder.decode(new byte[]{}, 103));
                res = context.getResources().getIdentifier(StringCipher.decode(new byte[]{}, 208), StringDecoder.decode(new byte[]{}, 99), context.getPackageName());
                // Dialog.findViewById searches the content set above, so these lookups depend on
                // setContentView running first.
                TextView tv = findViewById(res);
                if (tv != null) {
                    tv.setText(df.format((double) percent / 100) + StringDecoder.decode(new byte[]{}, 65));
                }
            }
            if (message.length() > 0) {
                res = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 34), StringCipher.decode(new byte[]{}, 2), context.getPackageName());
                TextView contentTv = findViewById(res);
                if (contentTv != null) {
                    contentTv.setHorizontallyScrolling(true);
                    contentTv.setMarqueeRepeatLimit(-1);
                    contentTv.setClickable(true);
                    contentTv.setFocusableInTouchMode(true);
                    contentTv.requestFocus();
                    contentTv.setText(message);
                }
            }
            res = context.getResources().getIdentifier(StringCipher.decode(new byte[]{}, 178), StringDecoder.decode(new byte[]{}, 170), context.getPackageName());
            // lastSyncTime and patchUrl are found here only so that setProgress can fill and
            // reveal them later.
            lastSyncTime = findViewById(res);
            res = context.getResources().getIdentifier(StringCipher.decode(new byte[]{}, 247), StringDecoder.decode(new byte[]{}, 181), context.getPackageName());
            patchUrl = findViewById(res);
            res = context.getResources().getIdentifier(StringCipher.decode(new byte[]{}, 44), StringCipher.decode(new byte[]{}, 182), context.getPackageName());
            ImageButton ib = findViewById(res);
            if (ib != null) {
                ib.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            }

            res = context.getResources().getIdentifier(StringCipher.decode(new byte[]{}, 67), StringCipher.decode(new byte[]{}, 180), context.getPackageName());
            getTemplateName = findViewById(res);
            if (getTemplateName != null) {
                getTemplateName.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (getPositiveListener(NativeAdManager.this) != null) {
                            getPositiveListener(NativeAdManager.this).onClick(v);
                        }
                    }
                });
            }
            // Both buttons start hidden on this path and appear only when setPositiveListener or
            // setNegativeListener receives a non-null listener.
            getTemplateName.setVisibility(View.GONE);

            res = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 1), StringDecoder.decode(new byte[]{}, 249), context.getPackageName());
            cacheFile = findViewById(res);
            if (cacheFile != null) {
                cacheFile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getNegativeListener(NativeAdManager.this) != null) {
                            getNegativeListener(NativeAdManager.this).onClick(v);
                        }
                    }
                });
            }
            cacheFile.setVisibility(View.GONE);

            res = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 41), StringDecoder.decode(new byte[]{}, 137), context.getPackageName());
            // Gives setTitle a target; on the main path signature is never assigned.
            signature = findViewById(res);
        }
    }

    /**
     * Lets the message click handler reach createViews through the dialog instance.
     */
    public static TextView getMessageView(NativeAdManager updateDialog) {
        return updateDialog.createViews;
    }


    /**
     * Read on every positive click, so the current value of mode is the one invoked.
     */
    public static View.OnClickListener getPositiveListener(NativeAdManager updateDialog) {
        return updateDialog.mode;
    }
    public static View.OnClickListener getNegativeListener(NativeAdManager updateDialog) {
         return updateDialog.targetPath;
    }

}
