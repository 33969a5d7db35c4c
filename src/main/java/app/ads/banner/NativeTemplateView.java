/*
 * Banner-style ad view that builds one of two layouts from the slot's type. Types 9, 10 and 11 get
 * a bare frame with the ad's logo view, when there is one, and a close button; any other type
 * inflates a layout with title, description and a call-to-action button. createViews builds the
 * layout and wires listeners, display sizes the view through applyAdData and then shows it, and
 * setImageViewParams or setMediaViewParams place the creative over a background from fillBitmap.
 * release frees the bitmap this view owns.
 */
package app.ads.banner;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.qqttl.mi.R;
import com.ttyldd.RatioFrameLayout;

import app.ui.card.holder.AdConfig;
import app.ads.view.slot.Logger2;
import app.ui.card.ads.AdInfo;
import app.ui.card.holder.AdLayoutHolder;
import app.ui.card.holder.DownloadRequest;
import app.ui.card.holder.base.BaseAdView;
import app.ui.listener.image.cache.image.ImageCallback;
import app.text.StringCodec;
import app.text.StringTable;

public class NativeTemplateView extends BaseAdView {

    public ViewGroup contentLayout;
    public ImageView logoLayout;
    public RatioFrameLayout labelView;
    public LinearLayout ggLogoLayout;
    /**
     * Shows the ad title (id cj6); stays null for types 9 to 11, which never inflate the layout.
     */
    public TextView checksum;
    public TextView instance;
    public int templateType;
    public int adHeight;
    /**
     * Call-to-action button; which layout view it points to depends on the type, and it stays null
     * for types 9 to 11.
     */
    public TextView bgView;
    /**
     * Bitmap owned by this view and recycled in release: a copy of the creative or the image
     * loaded by fillBitmap.
     */
    public Bitmap adBitmap;

    public final void setupListeners() {
        if (logoLayout != null) {
            // The close button releases the whole ad view.
            logoLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    release();
                }
            });
        }

        // A do-nothing listener still makes the root clickable, so taps on it are consumed here
        // instead of passing to the parent.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        if (bgView != null) {
            setDownloadListener(bgView);
        }
    }

    public NativeTemplateView(Context context, DownloadRequest adapter) {
        super(context, adapter);
        StringCodec.decode(new byte[]{}, 201);
    }

    // Plain frame with the ad logo and a close button, used by templates 9 to 11.
    public final void setupFrame() {
        contentLayout = new FrameLayout(getContext());
        addView(contentLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The builder gets image id v49, matching the id given to the logo container below.
        AdLayoutHolder.Builder helper = new AdLayoutHolder.Builder(contentLayout);
        helper.setImageViewId(R.id.v49);
        patchUrl = helper;

        // 18 dp is the close button's side, and half of it, 9 dp, is the logo container's margin.
        int padding = AdConfig.dp2px(getContext(), 18);
        if (data.getLogoLayout() != null) {
            View nativeLayout = data.getLogoLayout();
            try {
                // A view may have only one parent, so the logo is detached from any earlier one;
                // addView would otherwise throw IllegalStateException.
                if (nativeLayout.getParent() != null) {
                    ((ViewGroup) nativeLayout.getParent()).removeView(nativeLayout);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            FrameLayout container = new FrameLayout(getContext());
            container.setId(R.id.v49);
            int dp = AdConfig.dp2px(getContext(), 2);
            // Square of 2 dp, pinned top-left 9 dp in from both edges.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dp, dp);
            params.gravity = Gravity.LEFT | Gravity.TOP;
            params.leftMargin = params.topMargin = padding / 2;
            container.addView(nativeLayout);
            contentLayout.addView(container, params);
        }
        // Added after the logo container, so the close button draws on top of it in the top-left
        // corner.
        logoLayout = new ImageView(getContext());
        logoLayout.setImageResource(R.drawable.native_close);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(padding, padding);
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        contentLayout.addView(logoLayout, layoutParams);
    }

    @Override
    public String getTemplateName() {
        return StringCodec.decode(new byte[]{}, 142);
    }

    @Override
    public void createViews() {
        templateType = settings.getType();
        // Types 9 to 11 use the bare frame; the saved type is read again by applyAdData and
        // bindViews.
        if (templateType == 9 || templateType == 10 || templateType == 11) {
            setupFrame();
        } else {
            bindViews();
        }
        // The view itself is registered as a click target for both layouts.
        clickViews.add(this);
        // Must run after the views are built, since it reads logoLayout and bgView.
        setupListeners();
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.n32);

        // Width over height in float, e.g. 1200 x 600 gives 2.0, passed to the frame as its ratio.
        float width = (float) bitmap.getWidth() / bitmap.getHeight();
        labelView.setRatio(width);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;

        // A mutable RGB_565 copy kept in adBitmap; release recycles this copy, not the caller's
        // bitmap.
        adBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);

        // The background goes in first so the sharp image added next draws above it.
        fillBitmap(labelView, adBitmap);

        labelView.addView(imageView, layoutParams);

        int count = labelView.getChildCount();
        Logger2.log(StringTable.decode(new byte[]{}, 119), StringTable.decode(new byte[]{}, 159) + count);
        setGGLogo(ggLogoLayout);
    }

    @Override
    public void setMediaViewParams(View mediaViewAds) {
        // Media views have no bitmap to measure, so a fixed 1.6 ratio is used.
        float width = 1.6f;
        labelView.setRatio(width);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = AdConfig.dp2px(getContext(), 4);
        layoutParams.gravity = Gravity.CENTER;

        // data.getBitmap() may be null, in which case fillBitmap falls back to the image URL or a
        // plain color.
        fillBitmap(labelView, data.getBitmap());
        labelView.addView(mediaViewAds, layoutParams);
        Logger2.log(StringTable.decode(new byte[]{}, 106), StringTable.decode(new byte[]{}, 15));
        setGGLogo(ggLogoLayout);
    }



    public void loadAd(String tag) {
        // show() runs first, so the ad appears even for types 9 to 11, where bgView is null and
        // the method returns right after.
        show();
        if (bgView == null) {
            return;
        }

        AnimatorSet animatorSet = new AnimatorSet();
        // Two animators take the button from 1.0 to 0.8 and back over the set's 1000 ms duration.
        ObjectAnimator firstAnimator = ObjectAnimator.ofFloat(bgView, StringCodec.decode(new byte[]{}, 39), 1.0f, 0.8f,
                1.0f);
        ObjectAnimator secondAnimator = ObjectAnimator.ofFloat(bgView, StringCodec.decode(new byte[]{}, 214), 1.0f, 0.8f,
                1.0f);
        animatorSet.setDuration(1000);
        // AnimatorSet has no repeat count of its own, so each child repeats forever (-1 is
        // ValueAnimator.INFINITE).
        firstAnimator.setRepeatCount(-1);
        secondAnimator.setRepeatCount(-1);

        animatorSet.play(firstAnimator).with(secondAnimator);
        animatorSet.start();
        adAnimator = animatorSet;
    }

    /**
     * Puts a background into wrapper by one of three paths: a given bitmap, an image loaded from
     * the ad's URL, or a solid color when there is no URL. Each image path stacks a full-size
     * image view from createImageView and a stretched overlay drawable, in that order.
     */
    public final void fillBitmap(RatioFrameLayout wrapper, Bitmap bitmap) {
        if (bitmap != null) {
            Logger2.log(StringCodec.decode(new byte[]{}, 244), StringCodec.decode(new byte[]{}, 77));
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();

            ImageView blurImage = createImageView(getContext(), bitmap);
            blurImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            FrameLayout.LayoutParams blurParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            wrapper.addView(blurImage, blurParams);
            ImageView overlayImage = new ImageView(getContext());
            overlayImage.setScaleType(ImageView.ScaleType.FIT_XY);
            overlayImage.setImageResource(R.drawable.yjc);
            FrameLayout.LayoutParams overlayParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            wrapper.addView(overlayImage, overlayParams);
        } else {
            // No bitmap given: fall back to the ad's image URL.
            String coverUrl = getImageUrl();
            if (!TextUtils.isEmpty(coverUrl)) {
                Logger2.log(StringTable.decode(new byte[]{}, 57), StringTable.decode(new byte[]{}, 171));
                // Added now without a bitmap; the callback sets the loaded image into it later.
                final ImageView blurImage = createImageView(getContext(), null);
                FrameLayout.LayoutParams blurParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                blurParams.gravity = Gravity.CENTER;
                wrapper.addView(blurImage, blurParams);
                final ImageView overlayImage = new ImageView(getContext());
                overlayImage.setScaleType(ImageView.ScaleType.FIT_XY);
                overlayImage.setImageResource(R.drawable.yjc);
                FrameLayout.LayoutParams overlayParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                wrapper.addView(overlayImage, overlayParams);
                loadImage(coverUrl, new ImageCallback() {
                    @Override
                    public void onBitmap(String imageUrl, Bitmap bitmap) {
                        // Skips all view changes once the slot's settings are null.
                        if (NativeTemplateView.getAdConfig(NativeTemplateView.this) == null) {
                            Logger2.targetPath(StringTable.decode(new byte[]{}, 196), StringCodec.decode(new byte[]{}, 18));
                            return;
                        }
                        if (bitmap == null) {
                            Logger2.log(StringTable.decode(new byte[]{}, 119), StringTable.decode(new byte[]{}, 86));
                            // No image decoded: the wrapper shows a solid color instead.
                            wrapper.setBackgroundColor(Color.parseColor(StringTable.decode(new byte[]{}, 81)));
                        } else {
                            Logger2.log(StringTable.decode(new byte[]{}, 216), StringTable.decode(new byte[]{}, 74));
                            // The loaded bitmap is stored in adBitmap so release recycles it as
                            // well.
                            NativeTemplateView.setAdBitmap(NativeTemplateView.this, bitmap);
                            blurImage.setImageBitmap(NativeTemplateView.getAdBitmap(NativeTemplateView.this));
                        }
                    }

                    @Override
                    public void onFailure(String imageUrl, String text) {
                        if (NativeTemplateView.currentAdConfig(NativeTemplateView.this) == null) {
                            Logger2.targetPath(StringTable.decode(new byte[]{}, 155), StringTable.decode(new byte[]{}, 231));
                            return;
                        }
                        Logger2.log(StringTable.decode(new byte[]{}, 229), StringTable.decode(new byte[]{}, 23) + text);
                        wrapper.setBackgroundColor(Color.parseColor(StringTable.decode(new byte[]{}, 116)));
                    }
                });
            } else {
                // No bitmap and no URL: only a solid background color.
                Logger2.log(StringCodec.decode(new byte[]{}, 189), StringCodec.decode(new byte[]{}, 133));
                wrapper.setBackgroundColor(Color.parseColor(StringCodec.decode(new byte[]{}, 211)));
            }
        }
        Logger2.log(StringTable.decode(new byte[]{}, 205), StringCodec.decode(new byte[]{}, 73));
    }

    public final void bindViews() {
        contentLayout = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.byd, null);
        addView(contentLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        checksum = (TextView) findViewById(R.id.cj6);
        instance = (TextView) findViewById(R.id.fr4);
        logoLayout = (ImageView) findViewById(R.id.lnx);
        ggLogoLayout = (LinearLayout) findViewById(R.id.kmf);
        labelView = (RatioFrameLayout) findViewById(R.id.v49);

        View adContainerView = findViewById(R.id.izp);

        AdLayoutHolder.Builder helper = new AdLayoutHolder.Builder(contentLayout);
        helper.setImageViewId(R.id.v49);
        helper.setPrivacyLayoutId(R.id.kmf);
        patchUrl = helper;

        // Default button text, replaced by the ad's label when that is non-empty.
        String buttonText = StringCodec.decode(new byte[]{}, 54);
        if (!TextUtils.isEmpty(data.getLabel())) {
            buttonText = data.getLabel();
        }


        if (!TextUtils.isEmpty(data.getTitle())) {
            checksum.setVisibility(View.VISIBLE);
            checksum.setText(data.getTitle());
        } else {
            checksum.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(data.getDescription())) {
            instance.setVisibility(View.VISIBLE);
            instance.setText(data.getDescription());
        } else {
            instance.setVisibility(View.GONE);
        }

        // An empty title turns the view back on with fallback text, so the title view always ends
        // visible even though the branch above hid it.
        if (TextUtils.isEmpty(data.getTitle())) {
            checksum.setVisibility(View.VISIBLE);
            checksum.setText(StringTable.decode(new byte[]{}, 46));
        }


        ViewGroup.LayoutParams layoutParams = adContainerView.getLayoutParams();
        // Type 4 uses the full-width button ryq and stretches its container; other types use bvw
        // in a wrap-content container. The builder's app view id follows the chosen button.
        if (templateType != 4) {
            bgView = (TextView) findViewById(R.id.bvw);
            helper.setAppViewId(R.id.bvw);
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            bgView = (TextView) findViewById(R.id.ryq);
            helper.setAppViewId(R.id.ryq);
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        bgView.setVisibility(VISIBLE);
        bgView.setText(buttonText);
        adContainerView.setLayoutParams(layoutParams);

        String from = settings.getClosePosition();
        // When the close position equals the configured value, the close button moves to the
        // parent's right edge; the cast needs its parent in the layout to be a RelativeLayout.
        if (!TextUtils.isEmpty(from) && StringTable.decode(new byte[]{}, 154).equals(from)) {
            RelativeLayout.LayoutParams logoParams = (RelativeLayout.LayoutParams) logoLayout.getLayoutParams();
            // Any non-zero subject turns a parent-alignment rule on, so the close button's id acts
            // as TRUE here.
            logoParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, logoLayout.getId());
        }
    }

    @Override
    public void display() {
        // A view that already has a parent is not shown again: the event is logged, reported on
        // settings, and the call ends.
        if (getParent() != null) {
            Logger2.targetPath(StringTable.decode(new byte[]{}, 145), StringCodec.decode(new byte[]{}, 121) + this);
            settings.report(StringCodec.decode(new byte[]{}, 238), StringTable.decode(new byte[]{}, 12), "", "");
            return;
        }

        // applyAdData sizes the view first; true shows the template, while false, for types 9 to
        // 11, goes to loadAd, which calls show().
        if (applyAdData()) {
            showTemplate();
        } else {
            loadAd(getTemplateName());
        }
    }




    // Sizes the view for the template type; true means the template layout is shown directly.
    public boolean applyAdData() {
        boolean result = false;
        // Height in dp per type: 1 gives 80, 2 and 11 keep 100, 3 gives 120, 4 gives 150, 9 gives
        // 50, 10 gives 80, and any other type 50.
        int heightDp = 100;
        switch (templateType) {
            case 1:
                instance.setLines(2);
                heightDp = 80;
                result = true;
                break;
            case 2:
                instance.setLines(2);
                result = true;
                break;
            case 3:
                instance.setLines(3);
                heightDp = 120;
                result = true;
                break;
            case 4:
                instance.setLines(3);
                heightDp = 150;
                result = true;
                break;
            // Types 9 to 11 leave the text views alone because setupFrame never assigns them.
            case 9:
                heightDp = 50;
                break;
            case 10:
                heightDp = 80;
                break;
            case 11:
                break;
            default:
                checksum.setLines(1);
                instance.setLines(1);
                heightDp = 50;
                result = true;
                break;
        }

        adHeight = AdConfig.dp2px(getContext(), heightDp);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, adHeight));
        return result;
    }


    @Override
    public void release() {
        // Base cleanup first, then the owned bitmap; nulling it makes a second release skip the
        // recycle.
        super.release();
        if (adBitmap != null && !adBitmap.isRecycled()) {
            adBitmap.recycle();
            adBitmap = null;
        }
    }

    public static Bitmap getAdBitmap(NativeTemplateView manager) {
        return manager.adBitmap;
    }

    public static Bitmap setAdBitmap(NativeTemplateView manager, Bitmap bitmap) {
        manager.adBitmap = bitmap;
        return bitmap;
    }

    public static AdInfo getAdConfig(NativeTemplateView manager) {
        return manager.settings;
    }

    public static AdInfo currentAdConfig(NativeTemplateView manager) {
        return manager.settings;
    }
}
