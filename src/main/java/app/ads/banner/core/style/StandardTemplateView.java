/*
 * Ad view for slot types 16 and 17, each with its own inflated layout; any other type is reported
 * and drawn as type 16. createViews inflates the layout, hands its view ids to an AdLayoutHolder
 * builder, fills texts with fallbacks and wires listeners, keeping the close icon hidden.
 * setImageViewParams or setMediaViewParams then stack a background from applyLayout, the creative
 * and the logo row in the ratio frame. showTemplate reveals the close icon after the configured
 * delay and pulses the button area, and recycle frees the bitmap this view holds.
 */
package app.ads.banner.core.style;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jh.qqttl.mi.R;
import com.ttyldd.RatioFrameLayout;

import app.ads.view.slot.Logger2;
import app.ui.card.holder.AdLayoutHolder;
import app.ui.card.holder.DownloadRequest;
import app.ui.card.holder.OverlayPanel;
import app.ui.card.holder.base.BaseAdView;
import app.ui.listener.image.cache.image.ImageCallback;
import app.res.text.codec.table.StringTable;
import app.res.text.codec.table.Strings;

/**
 * 标准样式控件，实现标准广告的控件化封装
 */
public class StandardTemplateView extends BaseAdView {

    public StandardTemplateView(@NonNull Context context, @NonNull DownloadRequest config) {
        super(context, config);
    }

    /**
     * 绑定点击和布局监听
     */
    private void setViewListener(final TextView btn) {
        // 容器自身的点击不做处理
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        data.setDownloadListener(new OverlayPanel.DownloadListener() {
        });

        // Runs on each layout pass until the media view (pqr) covers the container in both
        // dimensions; otherwise it forces the media view to the container's size, which lays out
        // again. E.g. a 1080 x 400 media view in a 1080 x 600 container is set to 1080 x 600, and
        // the next pass removes the listener.
        instance.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int width = instance.getWidth();
                        int height = instance.getHeight();
                        View mediaView = instance.findViewById(R.id.pqr);
                        int mediaWidth = mediaView.getWidth();
                        int mediaHeight = mediaView.getHeight();
                        if (mediaWidth >= width && mediaHeight >= height) {
                            // 宽度和高度都充满容器，无需操作，移除监听
                            instance.getViewTreeObserver()
                                    .removeOnGlobalLayoutListener(this);
                            return;
                        }
                        ViewGroup.LayoutParams layoutParams = mediaView.getLayoutParams();
                        layoutParams.width = width;
                        layoutParams.height = height;
                        mediaView.setLayoutParams(layoutParams);
                    }
                });
        // The close icon tears the ad down through recycle.
        icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                recycle();
            }
        });
    }

    /**
     * Root of the inflated layout (id yey); the layout listener, animation target and builder all
     * work from it.
     */
    public View instance;
    /**
     * Ratio frame (id v49) that holds the background, the creative and the logo row.
     */
    public RatioFrameLayout templateName;
    public ImageView icon;
    public TextView title, description;
    public LinearLayout logoLayout;
    /**
     * Bitmap owned by this view despite its name: the RGB_565 copy of the creative or the image
     * loaded by applyLayout, recycled in recycle.
     */
    public Bitmap bgView;

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        // FIT_CENTER keeps the whole creative visible; applyLayout's background fills the rest of
        // the frame.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.n32);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;

        // Mutable RGB_565 copy held in bgView so recycle frees the copy, not the caller's bitmap.
        bgView = bitmap.copy(Bitmap.Config.RGB_565, true);
        applyLayout(templateName, bgView);

        templateName.addView(imageView, layoutParams);

        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams1.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        // The logo row goes in last, at bottom-right, so it draws above the creative.
        templateName.addView(logoLayout, layoutParams1);

        setGGLogo(logoLayout);
    }

    @Override
    public void setMediaViewParams(View view) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        // Media views have no bitmap to measure, so the frame gets a fixed 1.6 ratio.
        templateName.setRatio(1.6f);

        Logger2.log(StringTable.decode(new byte[]{}, 187), StringTable.decode(new byte[]{}, 128) + 1.6f);
        applyLayout(templateName, data.getBitmap());

        // A ConstraintLayout is added with whatever layout params it already carries, any other
        // view with match-parent, centered params.
        if (view instanceof ConstraintLayout) {
            templateName.addView(view);
        } else {
            templateName.addView(view, layoutParams);
        }

        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams1.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        templateName.addView(logoLayout, layoutParams1);

        setGGLogo(logoLayout);
    }

    /**
     * 设置布局参数，模板可以正常展示，返回true
     */
    @Override
    public boolean populate() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        setLayoutParams(layoutParams);
        return true;
    }

    /**
     * 展示Ad
     */
    @Override
    public void showTemplate() {
        super.showTemplate();
        // Close delay in ms for postDelayed, e.g. 3000 shows the close icon 3 s later; zero or
        // less shows it at once. new Handler() binds to the calling thread's looper, so this must
        // run on a looper thread.
        int delayTime = settings.getCloseDelay();
        if (delayTime > 0) {
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    icon.setVisibility(VISIBLE);
                }
            }, delayTime);
        } else {
            icon.setVisibility(VISIBLE);
        }
        // The pulse targets btn_layout inside the root: values go 1 to 0.8 to 1 every 1000 ms, and
        // each child repeats forever because AnimatorSet has no repeat count of its own.
        View clickingV = instance.findViewById(R.id.btn_layout);
        AnimatorSet animSet = new AnimatorSet();
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(clickingV, Strings.decode(new byte[]{}, 55), 1f, 0.8f, 1f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(clickingV, Strings.decode(new byte[]{}, 91), 1f, 0.8f, 1f);
        animator1.setRepeatCount(-1);
        animator2.setRepeatCount(-1);
        animSet.setDuration(1000);
        animSet.play(animator1)
                .with(animator2);
        adAnimator = animSet;
        animSet.start();
    }

    /**
     * Adds a background to the frame by one of three paths: a given bitmap, an image loaded from
     * the ad's URL, or a solid color when there is no URL. Image paths stack a full-size view from
     * createImageView and a stretched overlay drawable before the creative is added.
     */
    public final void applyLayout(final RatioFrameLayout mode, Bitmap bitmap) {
        if (bitmap != null) {
            mode.addView(createImageView(getContext(), bitmap),
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));

            ImageView view = new ImageView(getContext());
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            view.setImageResource(R.drawable.yjc);
            mode.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

        } else {
            final String url = getImageUrl();
            if (TextUtils.isEmpty(url)) {
                mode.setBackgroundColor(Color.parseColor(StringTable.decode(new byte[]{}, 81)));
            } else {
                // Added empty now; the callback fills it once the image arrives.
                final ImageView targetPath = createImageView(getContext(), null);
                mode.addView(targetPath,
                        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));

                ImageView view = new ImageView(getContext());
                view.setScaleType(ImageView.ScaleType.FIT_XY);
                view.setImageResource(R.drawable.yjc);
                mode.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));

                loadImage(url, new ImageCallback() {
                    @Override
                    public void onBitmap(String url, Bitmap loadedImage) {
                        if (settings == null) {
                            Logger2.targetPath(StringTable.decode(new byte[]{}, 90), Strings.decode(new byte[]{}, 165));
                            return;
                        }
                        // No image decoded: fall back to a solid color.
                        if (loadedImage == null) {
                            Logger2.log(StringTable.decode(new byte[]{}, 225), StringTable.decode(new byte[]{}, 43));
                            mode.setBackgroundColor(Color.parseColor(Strings.decode(new byte[]{}, 18)));
                            return;
                        }
                        Logger2.log(StringTable.decode(new byte[]{}, 133), StringTable.decode(new byte[]{}, 235));
                        // Kept in bgView so recycle frees the loaded image too.
                        bgView = loadedImage;
                        targetPath.setImageBitmap(loadedImage);
                    }

                    @Override
                    public void onFailure(String url, String errorMessage) {
                        if (settings == null) {
                            Logger2.targetPath(Strings.decode(new byte[]{}, 213), Strings.decode(new byte[]{}, 40));
                            return;
                        }
                        Logger2.log(Strings.decode(new byte[]{}, 223), StringTable.decode(new byte[]{}, 94) + errorMessage);

                        mode.setBackgroundColor(Color.parseColor(StringTable.decode(new byte[]{}, 10)));
                    }
                });
            }
        }

        Logger2.log(Strings.decode(new byte[]{}, 176), Strings.decode(new byte[]{}, 209));
    }

    public TextView labelView;

    @Override
    public String getTemplateName() {
        return Strings.decode(new byte[]{}, 18);
    }

    public int style;

    public final void inflateLayout() {
        style = settings.getType();
        // Type 16 maps to layout rew and 17 to jad; any other type is reported and coerced to 16,
        // e.g. type 5 ends with style 16 and layout rew.
        switch (style) {
            case 16:
                resId = R.layout.rew;
                break;
            case 17:
                resId = R.layout.jad;
                break;
            default:
                style = 16;
                settings.report(StringTable.decode(new byte[]{}, 70), StringTable.decode(new byte[]{}, 154));
                resId = R.layout.rew;
                break;
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        addView(LayoutInflater.from(getContext())
                .inflate(resId, null), layoutParams);
        setBackgroundColor(Color.parseColor(StringTable.decode(new byte[]{}, 249)));
        // instance must be set here, since createViews uses it right after this call.
        instance = findViewById(R.id.yey);
    }

    public int resId;

    @Override
    public void createViews() {
        // Runs first: it sets style, which getSubtitle reads, and instance, which the builder
        // wraps.
        inflateLayout();
        AdLayoutHolder.Builder ad = new AdLayoutHolder.Builder(instance);
        ad.setTextLayoutId(R.id.bvw);
        ad.setImageViewId(R.id.v49);
        ad.setPrivacyLayoutId(R.id.kmf);
        ad.setCountDownLayoutId(R.id.title_text);
        ad.setPriceLayoutId(R.id.bmf);

        patchUrl = ad;
        icon = (ImageView) findViewById(R.id.l5g);

        // The logo row is built in code and given id kmf, the id registered as the builder's
        // privacy layout; the creative setters add it to the frame.
        logoLayout = new LinearLayout(getContext());
        this.labelView = (TextView) findViewById(R.id.title_text);
        this.templateName = (RatioFrameLayout) findViewById(R.id.v49);

        // Field names differ from contents: description (bmf) shows the ad title, title (bvw)
        // shows the subtitle, and labelView (title_text) shows the description.
        this.description = (TextView) findViewById(R.id.bmf);
        this.title = (TextView) findViewById(R.id.bvw);

        logoLayout.setOrientation(LinearLayout.HORIZONTAL);
        logoLayout.setId(R.id.kmf);

        clickViews.add(instance);
        clickViews.add(templateName);
        clickViews.add(title);

        String title1 = !TextUtils.isEmpty(data.getTitle()) ? data.getTitle() : "";

        if (!TextUtils.isEmpty(title1)) {
            description.setText(title1);
        } else {
            description.setVisibility(INVISIBLE);
        }

        String summary = data.getSubtitle();
        // An empty subtitle falls back to a default string, which also passes through getSubtitle.
        String subtitleText = !TextUtils.isEmpty(summary) ? getSubtitle(summary)
                : getSubtitle(Strings.decode(new byte[]{}, 150));
        title.setText(subtitleText);

        // findViewById may return null for title_text; when present it gets a fallback text and
        // becomes a click target.
        if (labelView != null) {
            String description1 = !TextUtils.isEmpty(data.getDescription()) ? data.getDescription()
                    : StringTable.decode(new byte[]{}, 4);
            labelView.setText(description1);
            clickViews.add(labelView);
        }

        setViewListener(title);
        icon.setVisibility(INVISIBLE);
    }

    /**
     * 默认样式下，四位字符串在中间插入分隔符
     */
    public final String getSubtitle(String subtitle) {
        // Only a four-character subtitle under style 16 is split, e.g. "ABCD" becomes "AB", the
        // separator, then "CD"; anything else comes back unchanged.
        if (!TextUtils.isEmpty(subtitle)) {
            if (subtitle.length() == 4 && style == 16) {
                subtitle = subtitle.substring(0, 2) + Strings.decode(new byte[]{}, 229) + subtitle.substring(2);
            }
        }
        return subtitle;
    }

    @Override
    public void recycle() {
        // Base cleanup first, then the owned bitmap; nulling it lets a repeated recycle skip it.
        super.recycle();
        if (bgView != null && !bgView.isRecycled()) {
            bgView.recycle();
            bgView = null;
        }
    }

}
