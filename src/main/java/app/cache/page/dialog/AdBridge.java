/*
 * A full-screen, transparent, undimmed dialog that inflates a layout looked up by name at runtime,
 * then sizes and stacks its views according to the screen's orientation and a stored ordering
 * value. Everything is built once from the constructor through targetPath(Context). The callers'
 * click listeners are kept in fields and reached through fixed internal listeners, so they can be
 * swapped after construction. The close view runs its listener and then dismisses the dialog; the
 * other two views only forward clicks.
 */
package app.cache.page.dialog;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import Strings.ads.data.data.ui.ClearDataPrompt;
import app.ads.view.slot.Logger2;
import app.core.lib.base.util.JsonUtil;
import app.config.config.xml.xml.Decoder;
import app.config.config.xml.xml.TextDecoder;

/**
 * Most view fields stay null when the layout name does not resolve, because every lookup sits
 * inside the getRLayoutId > 0 guard.
 */
public class AdBridge extends Dialog {
    /**
     * Container found under getAdaptId; its size depends on orientation, and checksum is anchored
     * above it.
     */
    public LinearLayout instance;
    public ImageView checksum;
    public LinearLayout createViews;
    public LinearLayout packageName;
    public ImageView applyAdData;
    /**
     * Ordering value read from JsonUtil with default 0; only 0 and 1 change the layout.
     */
    public int bgView;
    public int hId;
    public int hId2;

    public View signature, getTemplateName;

    /**
     * Run by signature's click handler; null means clicks on that view do nothing.
     */
    public View.OnClickListener mode = null;
    public View.OnClickListener targetPath = null;
    /**
     * Run on a close click just before dismiss().
     */
    public View.OnClickListener cacheFile = null;

    /**
     * Everything the dialog shows is built here, so the setters below work only after targetPath
     * has found the layout.
     */
    public AdBridge(Context context) {
        super(context);
        this.targetPath(context);
    }

    /**
     * Only stores the close callback; visibility of the close view is not touched.
     */
    public void signature(View.OnClickListener mode) {
        this.cacheFile = mode;
    }

    /**
     * Shows the view only while a listener is set, so passing null both clears the callback and
     * hides the view. Needs signature to be non-null, so the layout must have resolved.
     */
    public void lastSyncTime(View.OnClickListener mode) {
        this.signature.setVisibility(mode == null ? View.GONE : View.VISIBLE);
        this.mode = mode;
    }

    /**
     * Same pattern as lastSyncTime, for getTemplateName; a null listener hides the view.
     */
    public void patchUrl(View.OnClickListener targetPath) {
        this.getTemplateName.setVisibility(targetPath == null ? View.GONE
                : View.VISIBLE);
        this.targetPath = targetPath;
    }

    public void targetPath(Context context) {
        Resources getRId = context.getResources();
        String packageString = context.getPackageName();
        // getIdentifier returns 0 when no resource of that name and type exists in the package,
        // which skips the whole build below.
        int getRLayoutId = getRId.getIdentifier(TextDecoder.decode(new byte[] {}, 205),
                Decoder.decode(new byte[] {}, 93), packageString);
        this.bgView = JsonUtil.getInt(
                Decoder.decode(new byte[] {}, 95), TextDecoder.decode(new byte[] {}, 56), 0);
        if (getRLayoutId > 0) {
            RelativeLayout root = (RelativeLayout) LayoutInflater.from(
                    context).inflate(getRLayoutId, null);
            // Each lookup uses getIdentifier in the app's own package; getAdaptId and getRIdclose2
            // are kept as locals because the layout rules below refer to them.
            Resources getRIdclear = context.getResources();
            String packageStringclear = context.getPackageName();
            int getAdaptId = getRIdclear.getIdentifier(Decoder.decode(new byte[] {}, 195),
                    TextDecoder.decode(new byte[] {}, 241), packageStringclear);
            Resources getRIdclose = context.getResources();
            String packageStringclose = context.getPackageName();
            int getRIdclose2 = getRIdclose.getIdentifier(TextDecoder.decode(new byte[] {}, 85),
                    Decoder.decode(new byte[] {}, 30), packageStringclose);
            this.instance = root.findViewById(getAdaptId);
            this.checksum = root.findViewById(getRIdclose2);
            Resources getRIdclose22 = context.getResources();
            String packageStringclose2 = context.getPackageName();
            this.signature = root.findViewById(getRIdclose22.getIdentifier(TextDecoder.decode(new byte[] {},
                    77), Decoder.decode(new byte[] {}, 63), packageStringclose2));
            Resources getRIdclose5 = context.getResources();
            String packageStringclose5 = context.getPackageName();
            this.getTemplateName = root.findViewById(getRIdclose5.getIdentifier(Decoder.decode(new byte[] {},
                    50), Decoder.decode(new byte[] {}, 66), packageStringclose5));
            Resources getRIdclose6 = context.getResources();
            String packageStringclose6 = context.getPackageName();
            this.applyAdData = root.findViewById(getRIdclose6.getIdentifier(TextDecoder.decode(new byte[] {},
                    174), Decoder.decode(new byte[] {}, 106), packageStringclose6));
            // These two ids are stored in fields as well, since the ordering rules below anchor
            // one row to the other.
            Resources getHId = getContext().getResources();
            String packageString2 = getContext().getPackageName();
            this.hId = getHId.getIdentifier(TextDecoder.decode(new byte[] {}, 31),
                    TextDecoder.decode(new byte[] {}, 19), packageString2);
            Resources getHId2 = getContext().getResources();
            String packageString3 = getContext().getPackageName();
            this.hId2 = getHId2.getIdentifier(TextDecoder.decode(new byte[] {}, 171),
                    Decoder.decode(new byte[] {}, 41), packageString3);
            this.createViews = root.findViewById(hId);
            this.packageName = root.findViewById(hId2);
            // Stack one row below the other depending on the configured order
            if (this.bgView == 0) {
                RelativeLayout.LayoutParams tParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                tParams.addRule(RelativeLayout.BELOW, hId);
                tParams.topMargin = ClearDataPrompt
                        .dpToPx(context, 20);
                this.packageName.setLayoutParams(tParams);

            } else if (this.bgView == 1) {
                RelativeLayout.LayoutParams tParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                tParams.addRule(RelativeLayout.BELOW, hId2);
                tParams.topMargin = ClearDataPrompt
                        .dpToPx(context, 20);
                this.createViews.setLayoutParams(tParams);

            }
            // Order on click is fade in over 300 ms, then the caller's callback, then dismiss, so
            // the callback runs while the dialog is still showing.
            this.applyAdData.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    ObjectAnimator.ofFloat(v, View.ALPHA, 0, 1).

                            setDuration(300).start();
                    if (AdBridge.this.cacheFile != null) {
                        AdBridge.this.cacheFile.onClick(v);
                    }
                    AdBridge.this.dismiss();
                }
            });
            // The handlers read the fields at click time, so a later call to lastSyncTime or
            // patchUrl takes effect without rebinding.
            this.signature.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (AdBridge.this.mode != null) {
                        AdBridge.this.mode.onClick(v);
                    }
                }
            });
            this.getTemplateName.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (AdBridge.this.targetPath != null) {
                        AdBridge.this.targetPath.onClick(v);
                    }
                }
            });

            // Pixel sizes of the current default display; comparing them below picks the landscape
            // or portrait layout.
            DisplayMetrics dm = new DisplayMetrics();
            this.getWindow().getWindowManager().getDefaultDisplay().getMetrics(
                    dm);
            //获取屏幕宽高
            int width = dm.widthPixels;
            int height = dm.heightPixels;

            // Both sizes go through ClearDataPrompt.dpToPx, which is also used for every margin
            // below.
            int textSpace = ClearDataPrompt.dpToPx(context, 60);
            int imageHeight = ClearDataPrompt.dpToPx(context, 340);

            String contlisteData = TextDecoder.decode(new byte[] {},
                    195) + imageHeight + Decoder.decode(new byte[] {}, 180) + width + Decoder
                    .decode(new byte[] {}, 192) + height;
            Logger2.targetPath(TextDecoder.decode(new byte[] {}, 53),
                    contlisteData);

            //屏幕高为标准尺寸
            if (width > height) {
                // In landscape the 340 dp height is capped at the screen height. Taking dpToPx(x)
                // as x, a 300 high screen gives imageHeight_H 300, so instance becomes 240 wide
                // and 230 high.
                int imageHeight_H = imageHeight > height ? height : imageHeight;
                RelativeLayout.LayoutParams ivParams = new RelativeLayout.LayoutParams(
                        imageHeight_H - textSpace, imageHeight_H - textSpace - ClearDataPrompt.dpToPx(context, 10));
                // A negative margin equal to textSpace makes the centered container sit lower,
                // leaving room for the strip above it.
                ivParams.bottomMargin = -1 * textSpace;
                ivParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                this.instance.setLayoutParams(ivParams);

                String ivParamsData = TextDecoder.decode(new byte[] {}, 99) + imageHeight_H;
                Logger2.targetPath(TextDecoder.decode(new byte[] {}, 114),
                        ivParamsData);

                String defaultData = Decoder.decode(new byte[] {}, 1) + textSpace;
                Logger2.targetPath(TextDecoder.decode(new byte[] {}, 208),
                        defaultData);

                int marginWidth = ClearDataPrompt.dpToPx(context, 50 + 20);
                // The strip's width is imageHeight_H less 70 dp on each side; with imageHeight_H
                // 300 that is 160. Its negative bottom margin of 34 dp makes it overlap the top of
                // instance.
                RelativeLayout.LayoutParams dvParams = new RelativeLayout.LayoutParams(imageHeight_H - marginWidth * 2, textSpace);
                dvParams.bottomMargin = ClearDataPrompt.dpToPx(context, -24 - 10);
                dvParams.topMargin = ClearDataPrompt.dpToPx(context, 10);
                dvParams.addRule(RelativeLayout.ABOVE, getAdaptId);
                dvParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                this.checksum.setLayoutParams(dvParams);

                // The close view is a 40 dp square placed right of checksum. Its layout is only
                // changed in landscape; in portrait it keeps the inflated layout's placement.
                int close = ClearDataPrompt.dpToPx(context, 20 + 20);
                RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(close, close);
                closeParams.addRule(RelativeLayout.RIGHT_OF, getRIdclose2);
                closeParams.leftMargin = ClearDataPrompt.dpToPx(context, 10);
                closeParams.topMargin = ClearDataPrompt.dpToPx(context, 18);
                this.applyAdData.setLayoutParams(closeParams);
            } else {
                // In portrait the container takes the full width less 30 dp per side and a fixed
                // 340 dp height.
                int margin = ClearDataPrompt.dpToPx(context, 30);
                RelativeLayout.LayoutParams ivParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        imageHeight);
                ivParams.rightMargin = margin;
                ivParams.leftMargin = margin;
                ivParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                this.instance.setLayoutParams(ivParams);

                int marginWidth = ClearDataPrompt.dpToPx(context, 50 + 20);
                // Full width less 70 dp per side, 60 dp high, pulled down 22 dp so it overlaps the
                // top of instance.
                RelativeLayout.LayoutParams dvParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, textSpace);
                dvParams.rightMargin = marginWidth;
                dvParams.leftMargin = marginWidth;
                dvParams.bottomMargin = ClearDataPrompt.dpToPx(context, -20 - 2);
                dvParams.addRule(RelativeLayout.ABOVE, getAdaptId);
                dvParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                this.checksum.setLayoutParams(dvParams);
            }
            // Android only accepts window features before content is added, so this must come
            // before setContentView.
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.setContentView(root,
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT));
            Window win = this.getWindow();
            if (win != null) {
                // The decor padding is zeroed, the background made transparent, the window
                // stretched and dimming removed, so root fills the screen with nothing drawn
                // behind it.
                win.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                View decor = win.getDecorView();
                decor.setPadding(0, 0, 0, 0);
                ColorDrawable dw = new ColorDrawable(0);
                win.setBackgroundDrawable(dw);
                win.setLayout(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
                win.setDimAmount(0f);
            }
        }

    }

}
