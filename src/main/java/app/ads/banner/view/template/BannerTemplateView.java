/*
 * Builds a banner ad on top of BaseAdView. createViews inflates the banner layout, pins it to the
 * bottom of this view, fills its text fields from the ad data and hands a layout holder builder to
 * the base class through patchUrl. logoLayout and labelView exist only after createViews, so
 * setImageViewParams and setMediaViewParams must run after it. Both of those first call
 * setupImage, which lays a background image and a mask under the media, and which loads the image
 * from getImageUrl when no bitmap is at hand. populate fixes the banner height, display starts an
 * endless swing animation on bgView, and close recycles the held bitmap.
 */
package app.ads.banner.view.template;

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

import androidx.annotation.NonNull;

import com.jh.qqttl.mi.R;
import com.widget.MediaFrameLayout;

import app.ads.view.slot.Logger2;
import app.ui.card.holder.AdConfig;
import app.ui.card.holder.AdLayoutHolder;
import app.ui.card.holder.DownloadRequest;
import app.ui.card.holder.OverlayPanel;
import app.ui.card.holder.base.BaseAdView;
import app.ui.listener.image.cache.image.ImageCallback;
import app.core.util.codec.Decoder;
import app.core.util.codec.TextDecoder;

/**
 * 简要说明：Banner模版
 */
public class BannerTemplateView extends BaseAdView {

    /**
     * Static, so the value is shared by every banner; populate uses it for this view's height and
     * createViews uses it for the media width, so a change affects only banners built after it.
     */
    public static int bannerHeightDp = 100;

    /**
     * Holds the RGB_565 copy from setImageViewParams or the bitmap loaded in setupImage; close
     * recycles it and resets it to null.
     */
    public Bitmap mediaBitmap;
    public TextView bgView;
    public RelativeLayout instance;
    public LinearLayout labelView;
    /**
     * checksum is the inflated banner root added to this view, and the root that the layout holder
     * builder reads its ids from.
     */
    public ViewGroup checksum;
    public MediaFrameLayout logoLayout;

    static {
        Decoder.decode(new byte[]{}, 74);
    }

    public BannerTemplateView(@NonNull Context context, DownloadRequest callback) {
        super(context, callback);
    }

    public void setDownloadListener(TextView view) {
        data.setDownloadListener(new OverlayPanel.DownloadListener() {
        });
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.n32);
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        // Only small square bitmaps keep their own pixel size: a 100x100 bitmap gets 100x100
        // params centered, while 100x120 or 200x200 fill the container.
        if (bitmapWidth == bitmapHeight && (bitmapWidth < 150 || bitmapHeight < 150)) {
            params.width = bitmapWidth;
            params.height = bitmapHeight;
        }
        // setupImage draws this RGB_565 copy as the background, and close later recycles it; the
        // ImageView keeps showing the bitmap that was passed in.
        mediaBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        // setupImage runs before addView, so its background and mask sit under the centered image,
        // because FrameLayout draws later children on top.
        setupImage(logoLayout, mediaBitmap);
        logoLayout.addView(imageView, params);
        setGGLogo(labelView);
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Unlike the bitmap path, the background comes from data.getBitmap(); when that is null,
        // setupImage falls back to loading from getImageUrl.
        setupImage(logoLayout, data.getBitmap());
        logoLayout.addView(mediaView, params);
        setGGLogo(labelView);
    }

    @Override
    public boolean populate() {
        // Width fills the parent and height is bannerHeightDp converted to pixels by
        // AdConfig.dp2px; for example, 100 dp gives 300 px at density 3.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AdConfig.dp2px(getContext(), bannerHeightDp));
        setLayoutParams(params);
        return true;
    }

    @Override
    public void display() {
        super.display();
        AnimatorSet animatorSet = new AnimatorSet();
        // The values swing bgView's property between +15 and -15 around 0, three full cycles per
        // run; the set's 1000 ms duration applies to this animator, and a repeat count of -1
        // (ObjectAnimator.INFINITE) makes it run until stopped.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(bgView, Decoder.decode(new byte[]{}, 87), 0, 15, 0, -15, 0, 15, 0, -15, 0, 15, 0, -15, 0);
        objectAnimator.setRepeatCount(-1);
        animatorSet.setDuration(1000);
        animatorSet.play(objectAnimator);
        // Stored in the base-class field adAnimator so the running set can still be reached after
        // display returns.
        adAnimator = animatorSet;
        animatorSet.start();
    }

    @Override
    public String getTemplateName() {
        return Decoder.decode(new byte[]{}, 57);
    }

    @Override
    public void createViews() {
        // Inflated without a parent so that addView below supplies FrameLayout params, which pin
        // it to the bottom at wrap-content height.
        checksum = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.v1l, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        addView(checksum, params);

        // findViewById searches this view's tree, so these lookups find the banner children only
        // because checksum was added just above.
        instance = findViewById(R.id.yey);
        bgView = findViewById(R.id.bvw);
        TextView captionText = findViewById(R.id.title_text);
        TextView descriptionText = findViewById(R.id.bmf);
        logoLayout = findViewById(R.id.v49);
        ImageView closeIcon = findViewById(R.id.l5g);

        // labelView is built in code and given the id kmf so that the builder's privacy layout id
        // below resolves to it; it sits at the bottom-right of instance.
        labelView = new LinearLayout(getContext());
        labelView.setOrientation(LinearLayout.HORIZONTAL);
        labelView.setId(R.id.kmf);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        instance.addView(labelView, layoutParams);

        // Maps ids inside checksum to roles: text bvw, image v49, privacy kmf, count-down
        // title_text, price bmf; the builder is kept in the base-class field patchUrl.
        AdLayoutHolder.Builder config = new AdLayoutHolder.Builder(checksum);
        config.setTextLayoutId(R.id.bvw);
        config.setImageViewId(R.id.v49);
        config.setPrivacyLayoutId(R.id.kmf);
        config.setCountDownLayoutId(R.id.title_text);
        config.setPriceLayoutId(R.id.bmf);
        patchUrl = config;
        // Example: at 100 dp and density 3 the height is 300 px, so the media width becomes 300 *
        // 16 / 9 = 533 px after integer division.
        ViewGroup.LayoutParams logoParams = logoLayout.getLayoutParams();
        // 宽度按 16:9 适配横幅高度
        logoParams.width = AdConfig.dp2px(getContext(), bannerHeightDp) * 16 / 9;
        logoLayout.setLayoutParams(logoParams);

        // These views are registered as ad click targets; the close icon and descriptionText are
        // not among them.
        clickViews.add(instance);
        clickViews.add(logoLayout);
        clickViews.add(bgView);
        clickViews.add(captionText);

        // The title goes to descriptionText (id bmf); a null or empty title hides it with
        // INVISIBLE, which keeps its space in the layout.
        String title = TextUtils.isEmpty(data.getTitle()) ? "" : data.getTitle();
        if (!TextUtils.isEmpty(title)) {
            descriptionText.setText(title);
        } else {
            descriptionText.setVisibility(View.INVISIBLE);
        }

        // The subtitle goes into bgView, the animated view, and a fixed fallback text is used when
        // the subtitle is empty.
        String subtitle = data.getSubtitle();
        if (!TextUtils.isEmpty(subtitle)) {
            bgView.setText(subtitle);
        } else {
            bgView.setText(TextDecoder.decode(new byte[]{}, 117));
        }

        // The caption goes to captionText (id title_text), with a fixed fallback when the caption
        // is null or empty.
        String caption = TextUtils.isEmpty(data.getCaption()) ? Decoder.decode(new byte[]{}, 106) : data.getCaption();
        captionText.setText(caption);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // The close icon is not a registered click view, so tapping it only runs close below.
        closeIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        setDownloadListener(bgView);
    }

    /**
     * Fills the container with an image plus a mask drawn over it (drawable yjc, stretched by
     * FIT_XY). The image comes from the bitmap when one is given, otherwise from getImageUrl
     * loaded asynchronously, otherwise the container gets only a plain color. Views are only
     * appended, so a second call stacks a second set.
     */
    public final void setupImage(FrameLayout view, Bitmap bitmap) {
        if (bitmap != null) {
            ImageView imageView = createImageView(getContext(), bitmap);
            view.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            ImageView logoMask = new ImageView(getContext());
            logoMask.setScaleType(ImageView.ScaleType.FIT_XY);
            logoMask.setImageResource(R.drawable.yjc);
            view.addView(logoMask, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            // With no bitmap, an empty ImageView and the mask are added at once, so the layering
            // is fixed before the image arrives.
            String imageUrls = getImageUrl();
            if (!TextUtils.isEmpty(imageUrls)) {
                ImageView targetView = createImageView(getContext(), null);
                view.addView(targetView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                ImageView maskView = new ImageView(getContext());
                maskView.setScaleType(ImageView.ScaleType.FIT_XY);
                maskView.setImageResource(R.drawable.yjc);
                view.addView(maskView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                // Each callback first returns early if the ad data is gone; a failure or a null
                // bitmap falls back to a background color on the container.
                loadImage(imageUrls, new ImageCallback() {
                    @Override
                    public void onFailure(String url, String color) {
                        if (getAdData(BannerTemplateView.this) == null) {
                            Logger2.targetPath(TextDecoder.decode(new byte[]{}, 155), TextDecoder.decode(new byte[]{}, 245));
                            return;
                        }
                        Logger2.log(TextDecoder.decode(new byte[]{}, 36), TextDecoder.decode(new byte[]{}, 224) + color);
                        view.setBackgroundColor(Color.parseColor(Decoder.decode(new byte[]{}, 167)));
                    }

                    @Override
                    public void onBitmap(String url, Bitmap bitmap) {
                        if (readAdData(BannerTemplateView.this) == null) {
                            Logger2.targetPath(TextDecoder.decode(new byte[]{}, 242), TextDecoder.decode(new byte[]{}, 34));
                            return;
                        }
                        if (bitmap == null) {
                            Logger2.log(TextDecoder.decode(new byte[]{}, 99), Decoder.decode(new byte[]{}, 170));
                            view.setBackgroundColor(Color.parseColor(Decoder.decode(new byte[]{}, 139)));
                            return;
                        }
                        Logger2.log(Decoder.decode(new byte[]{}, 191), TextDecoder.decode(new byte[]{}, 169));
                        // The loaded bitmap is kept in mediaBitmap so that close recycles it, and
                        // targetView then shows it.
                        setBitmap(BannerTemplateView.this, bitmap);
                        targetView.setImageBitmap(getBitmap(BannerTemplateView.this));
                    }
                });
            } else {
                // With neither a bitmap nor a URL, the container gets only a background color,
                // with no image and no mask.
                view.setBackgroundColor(Color.parseColor(TextDecoder.decode(new byte[]{}, 195)));
            }
        }
        Logger2.log(Decoder.decode(new byte[]{}, 192), TextDecoder.decode(new byte[]{}, 46));
    }

    /**
     * Static accessors that the ImageCallback in setupImage uses to reach this instance's fields.
     */
    public static Bitmap getBitmap(BannerTemplateView instance) {
        return instance.mediaBitmap;
    }

    public static DownloadRequest getAdData(BannerTemplateView instance) {
        return instance.data;
    }

    public static Bitmap setBitmap(BannerTemplateView instance, Bitmap bitmap) {
        instance.mediaBitmap = bitmap;
        return bitmap;
    }

    public static DownloadRequest readAdData(BannerTemplateView instance) {
        return instance.data;
    }

    @Override
    public void close() {
        super.close();
        // The isRecycled check and the null reset mean a second close never touches an already
        // recycled bitmap.
        if (mediaBitmap != null && !mediaBitmap.isRecycled()) {
            mediaBitmap.recycle();
            mediaBitmap = null;
        }
    }

}
