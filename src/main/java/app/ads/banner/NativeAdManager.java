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
import com.widget.RatioLayout;

import app.ui.card.holder.AdConfig;
import app.ads.model.RenderListener;
import app.ads.render.NativeAdAdapter;
import app.ads.render.base.NativeTemplateView;
import app.ads.render.click.ClickAreaHelper;
import app.core.image.ImageLoadListener;
import app.core.log.AdLogger;
import app.core.util.DisplayUtil;
import app.text.StringCodec;
import app.text.StringTable;

public class NativeAdManager extends NativeTemplateView {

    public ViewGroup contentLayout;
    public ImageView logoLayout;
    public RatioLayout labelView;
    public LinearLayout ggLogoLayout;
    public TextView checksum;
    public TextView instance;
    public int templateType;
    public int adHeight;
    public TextView bgView;
    public Bitmap adBitmap;

    public final void setupListeners() {
        if (logoLayout != null) {
            logoLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    release();
                }
            });
        }

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        if (bgView != null) {
            setDownloadListener(bgView);
        }
    }

    public NativeAdManager(Context context, NativeAdAdapter adapter) {
        super(context, adapter);
        StringCodec.decode(new byte[]{}, 201);
    }

    // Plain frame with the ad logo and a close button, used by templates 9 to 11.
    public final void setupFrame() {
        contentLayout = new FrameLayout(getContext());
        addView(contentLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ClickAreaHelper helper = new ClickAreaHelper(contentLayout);
        helper.setImageAreaId(R.id.v49);
        clickHelper = helper;

        int padding = DisplayUtil.dip2px(getContext(), 18);
        if (nativeAd.getAdLogoView() != null) {
            View nativeLayout = nativeAd.getAdLogoView();
            try {
                if (nativeLayout.getParent() != null) {
                    ((ViewGroup) nativeLayout.getParent()).removeView(nativeLayout);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            FrameLayout container = new FrameLayout(getContext());
            container.setId(R.id.v49);
            int dp = DisplayUtil.dip2px(getContext(), 2);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dp, dp);
            params.gravity = Gravity.LEFT | Gravity.TOP;
            params.leftMargin = params.topMargin = padding / 2;
            container.addView(nativeLayout);
            contentLayout.addView(container, params);
        }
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
        templateType = adConfig.getTemplateType();
        if (templateType == 9 || templateType == 10 || templateType == 11) {
            setupFrame();
        } else {
            bindViews();
        }
        adViews.add(this);
        setupListeners();
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.n32);

        float width = (float) bitmap.getWidth() / bitmap.getHeight();
        labelView.setRatio(width);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;

        adBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);

        fillBitmap(labelView, adBitmap);

        labelView.addView(imageView, layoutParams);

        int count = labelView.getChildCount();
        AdLogger.d(StringTable.decode(new byte[]{}, 119), StringTable.decode(new byte[]{}, 159) + count);
        setGGLogo(ggLogoLayout);
    }

    @Override
    public void setMediaViewParams(View mediaViewAds) {
        float width = 1.6f;
        labelView.setRatio(width);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = DisplayUtil.dip2px(getContext(), 4);
        layoutParams.gravity = Gravity.CENTER;

        fillBitmap(labelView, nativeAd.getImageBitmap());
        labelView.addView(mediaViewAds, layoutParams);
        AdLogger.d(StringTable.decode(new byte[]{}, 106), StringTable.decode(new byte[]{}, 15));
        setGGLogo(ggLogoLayout);
    }



    @Override
    public void loadAd(RenderListener renderListener, String tag) {
        super.loadAd(renderListener, tag);
        if (bgView == null) {
            return;
        }

        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator firstAnimator = ObjectAnimator.ofFloat(bgView, StringCodec.decode(new byte[]{}, 39), 1.0f, 0.8f,
                1.0f);
        ObjectAnimator secondAnimator = ObjectAnimator.ofFloat(bgView, StringCodec.decode(new byte[]{}, 214), 1.0f, 0.8f,
                1.0f);
        animatorSet.setDuration(1000);
        firstAnimator.setRepeatCount(-1);
        secondAnimator.setRepeatCount(-1);

        animatorSet.play(firstAnimator).with(secondAnimator);
        animatorSet.start();
        buttonAnimator = animatorSet;
    }

    public final void fillBitmap(RatioLayout wrapper, Bitmap bitmap) {
        if (bitmap != null) {
            AdLogger.d(StringCodec.decode(new byte[]{}, 244), StringCodec.decode(new byte[]{}, 77));
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();

            ImageView blurImage = getLogoView(getContext(), bitmap);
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
            String coverUrl = getImageUrl();
            if (!TextUtils.isEmpty(coverUrl)) {
                AdLogger.d(StringTable.decode(new byte[]{}, 57), StringTable.decode(new byte[]{}, 171));
                final ImageView blurImage = getLogoView(getContext(), null);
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
                downloadImage(coverUrl, new ImageLoadListener() {
                    @Override
                    public void onSuccessBitmap(String imageUrl, Bitmap bitmap) {
                        if (NativeAdManager.getAdConfig(NativeAdManager.this) == null) {
                            AdLogger.e(StringTable.decode(new byte[]{}, 196), StringCodec.decode(new byte[]{}, 18));
                            return;
                        }
                        if (bitmap == null) {
                            AdLogger.i(StringTable.decode(new byte[]{}, 119), StringTable.decode(new byte[]{}, 86));
                            wrapper.setBackgroundColor(Color.parseColor(StringTable.decode(new byte[]{}, 81)));
                        } else {
                            AdLogger.i(StringTable.decode(new byte[]{}, 216), StringTable.decode(new byte[]{}, 74));
                            NativeAdManager.setAdBitmap(NativeAdManager.this, bitmap);
                            blurImage.setImageBitmap(NativeAdManager.getAdBitmap(NativeAdManager.this));
                        }
                    }

                    @Override
                    public void onSuccessText(String imageUrl, String text) {
                        if (NativeAdManager.currentAdConfig(NativeAdManager.this) == null) {
                            AdLogger.e(StringTable.decode(new byte[]{}, 155), StringTable.decode(new byte[]{}, 231));
                            return;
                        }
                        AdLogger.i(StringTable.decode(new byte[]{}, 229), StringTable.decode(new byte[]{}, 23) + text);
                        wrapper.setBackgroundColor(Color.parseColor(StringTable.decode(new byte[]{}, 116)));
                    }
                });
            } else {
                AdLogger.d(StringCodec.decode(new byte[]{}, 189), StringCodec.decode(new byte[]{}, 133));
                wrapper.setBackgroundColor(Color.parseColor(StringCodec.decode(new byte[]{}, 211)));
            }
        }
        AdLogger.i(StringTable.decode(new byte[]{}, 205), StringCodec.decode(new byte[]{}, 73));
    }

    public final void bindViews() {
        contentLayout = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.byd, null);
        addView(contentLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        checksum = (TextView) findViewById(R.id.cj6);
        instance = (TextView) findViewById(R.id.fr4);
        logoLayout = (ImageView) findViewById(R.id.lnx);
        ggLogoLayout = (LinearLayout) findViewById(R.id.kmf);
        labelView = (RatioLayout) findViewById(R.id.v49);

        View adContainerView = findViewById(R.id.izp);

        ClickAreaHelper helper = new ClickAreaHelper(contentLayout);
        helper.setImageAreaId(R.id.v49);
        helper.setLogoAreaId(R.id.kmf);
        clickHelper = helper;

        String buttonText = StringCodec.decode(new byte[]{}, 54);
        if (!TextUtils.isEmpty(nativeAd.getButtonText())) {
            buttonText = nativeAd.getButtonText();
        }


        if (!TextUtils.isEmpty(nativeAd.getTitle())) {
            checksum.setVisibility(View.VISIBLE);
            checksum.setText(nativeAd.getTitle());
        } else {
            checksum.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(nativeAd.getDesc())) {
            instance.setVisibility(View.VISIBLE);
            instance.setText(nativeAd.getDesc());
        } else {
            instance.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(nativeAd.getTitle())) {
            checksum.setVisibility(View.VISIBLE);
            checksum.setText(StringTable.decode(new byte[]{}, 46));
        }


        ViewGroup.LayoutParams layoutParams = adContainerView.getLayoutParams();
        if (templateType != 4) {
            bgView = (TextView) findViewById(R.id.bvw);
            clickHelper.setButtonId(R.id.bvw);
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            bgView = (TextView) findViewById(R.id.ryq);
            clickHelper.setButtonId(R.id.ryq);
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        bgView.setVisibility(VISIBLE);
        bgView.setText(buttonText);
        adContainerView.setLayoutParams(layoutParams);

        String from = adConfig.getClosePosition();
        if (!TextUtils.isEmpty(from) && StringTable.decode(new byte[]{}, 154).equals(from)) {
            RelativeLayout.LayoutParams logoParams = (RelativeLayout.LayoutParams) logoLayout.getLayoutParams();
            logoParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, logoLayout.getId());
        }
    }

    @Override
    public void display(RenderListener renderListener) {
        if (getParent() != null) {
            AdLogger.e(StringTable.decode(new byte[]{}, 145), StringCodec.decode(new byte[]{}, 121) + this);
            adConfig.report(StringCodec.decode(new byte[]{}, 238), StringTable.decode(new byte[]{}, 12), "", "");
            return;
        }

        if (applyAdData()) {
            showTemplate(renderListener);
        } else {
            useCustomRender = true;
            ClickAreaHelper helper = clickHelper;
            if (helper != null) {
                setClickViews(helper.getClickViews());
            }
            loadAd(renderListener, getTemplateName());
        }
    }




    // Sizes the view for the template type; true means the template layout is shown directly.
    @Override
    public boolean applyAdData() {
        boolean result = false;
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

        adHeight = DisplayUtil.dip2px(getContext(), heightDp);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, adHeight));
        return result;
    }


    @Override
    public void release() {
        super.release();
        if (adBitmap != null && !adBitmap.isRecycled()) {
            adBitmap.recycle();
            adBitmap = null;
        }
    }

    public static Bitmap getAdBitmap(NativeAdManager manager) {
        return manager.adBitmap;
    }

    public static Bitmap setAdBitmap(NativeAdManager manager, Bitmap bitmap) {
        manager.adBitmap = bitmap;
        return bitmap;
    }

    public static AdConfig getAdConfig(NativeAdManager manager) {
        return manager.adConfig;
    }

    public static AdConfig currentAdConfig(NativeAdManager manager) {
        return manager.adConfig;
    }
}
