/*
 * Builds a card-style ad view out of two inflated layouts: a media container with an icon, and a
 * bar of title, description and button texts filled from the ad data. createViews looks up the
 * container and the bar's image view, and the host then passes in either a bitmap through
 * setImageViewParams or a media view through setMediaViewParams. Both of those write into the
 * views that createViews found, so createViews has to run first. For a bitmap, an RGB_565 copy is
 * centre-cropped and masked behind the picture. With no bitmap, the background comes from the
 * image URL through a callback, or else a solid colour. release recycles the stored background
 * bitmap.
 */
package app.ads.banner.layout.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.jh.qqttl.mi.R;
import com.ttyldd.RatioFrameLayout;

import app.ads.view.slot.Logger2;
import app.ui.card.holder.AdLayoutHolder;
import app.ui.card.holder.DownloadRequest;
import app.ui.card.holder.base.BaseAdView;
import app.ui.listener.image.cache.image.ImageCallback;
import app.res.text.pool.data.Strings;
import app.res.text.pool.data.Texts;

public class AdBridge extends BaseAdView {
    private static final String TAG = AdBridge.class.getSimpleName();
    private RatioFrameLayout instance;
    private ImageView iconView, labelView;
    /**
     * Root inflated from the card layout; it holds the media container and the icon view.
     */
    private View checksum;
    private RelativeLayout logoLayout;
    private View.OnClickListener clickListener;
    /**
     * Background bitmap this view owns: the RGB_565 copy made in setImageViewParams or the bitmap
     * returned by the URL load. release recycles it.
     */
    private Bitmap bgView;

    public AdBridge(@NonNull Context context, DownloadRequest callback) {
        super(context, callback);
    }

    public RelativeLayout getBottomView() {
        return logoLayout;
    }

    /**
     * 设置图片mode的参数
     */
    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.n32);

        // The same bitmap also goes into the bar's image view, so the picture shows both in the
        // media area and in the bottom bar.
        labelView.setImageBitmap(bitmap);

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // 设置布局参数
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;

        // 图片尺寸小于阈值时，使用图片原始尺寸
        if (width < 150f || height < 150f) {
            layoutParams.width = width;
            layoutParams.height = height;
        }

        // The copy is a new mutable bitmap, so recycling bgView in release does not recycle the
        // bitmap the caller passed in.
        this.bgView = bitmap.copy(Bitmap.Config.RGB_565, true);
        setupBackground(instance, bgView);
        // It is added after setupBackground so the picture is drawn above the background image and
        // its mask.
        instance.addView(imageView, layoutParams);
    }

    /**
     * 设置视频返回的MediaView
     */
    @Override
    public void setMediaViewParams(View mediaView) {
        // 设置媒体视图参数
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The media fills the container. The main image, if the ad has a URL, goes through Glide
        // only into the bar's image view, using the media view's context.
        instance.addView(mediaView, layoutParams);

        // 如果有主图，使用Glide加载主图
        if (!TextUtils.isEmpty(getImageUrl())) {
            Glide.with(mediaView.getContext())
                    .load(getImageUrl())
                    .into(labelView);
        }
    }


    @Override
    public void createViews() {
        // 创建视图并绑定容器
        this.checksum = View.inflate(getContext(), R.layout.r_p, null);
        // The builder records which view ids hold the image, title, description and button. It is
        // kept in the inherited patchUrl field.
        AdLayoutHolder.Builder targetPath = new AdLayoutHolder.Builder(this);
        targetPath.setImageViewId(R.id.c49);
        patchUrl = targetPath;
        this.instance = checksum.findViewById(R.id.c49);
        this.iconView = checksum.findViewById(R.id.dl3);

        this.logoLayout = (RelativeLayout) View.inflate(getContext(), R.layout.m7p, null);
        final TextView view = logoLayout.findViewById(R.id.tv_tittle);
        this.labelView = logoLayout.findViewById(R.id.b7t);
        targetPath.setTextLayoutId(R.id.tv_tittle);
        final TextView view2 = logoLayout.findViewById(R.id.tv_desc);
        targetPath.setPriceLayoutId(R.id.tv_desc);
        final TextView view3 = logoLayout.findViewById(R.id.tv_btn);
        targetPath.setAppViewId(R.id.tv_btn);

        // 再次绑定容器
        targetPath.setImageViewId(R.id.c49);

        // 设置文本内容
        view.setText(data.getTitle());
        view2.setText(data.getDescription());
        view3.setText(data.getLabel());

        // 将文本视图加入列表
        clickViews.add(view);
        clickViews.add(view2);
        clickViews.add(view3);

        // 设置图标
        if (data.getBitmap() != null) {
            iconView.setImageBitmap(data.getBitmap());
        }

        // 添加主视图到容器
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        params.gravity = Gravity.CENTER;
        // The card root is added first and the bar second. FrameLayout draws later children on
        // top, so the bar lies over the bottom edge of the card.
        addView(checksum, params);
        // the bar whose texts the binder binds stands in the card, at its bottom
        addView(logoLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /**
     * Always reports this view as cacheable.
     */
    public boolean isCacheable() {
        return true;
    }

    public static String getLogTag() {
        return TAG;
    }

    /**
     * Both accessors return the ad data. The load callbacks use them to return early, leaving the
     * views untouched, when data is null.
     */
    public static DownloadRequest getLogoLayout(AdBridge adBridge) {
        return adBridge.data;
    }

    public static DownloadRequest getLabelView(AdBridge adBridge) {
        return adBridge.data;
    }

    public static Bitmap getBgView(AdBridge adBridge) {
        return adBridge.bgView;
    }

    public static Bitmap setBgView(AdBridge adBridge, Bitmap bitmap) {
        adBridge.bgView = bitmap;
        return bitmap;
    }

    //顶部背景图设置
    private void setupBackground(final RatioFrameLayout container, final Bitmap bitmap) {
        // A given bitmap is centre-cropped to fill the container, and a full-size mask drawable is
        // stacked over it. With no bitmap, an empty image view is placed now and filled when the
        // URL load answers.
        if (bitmap != null) {
            // 有背景图时，添加背景图片和遮罩
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            // 添加背景图片
            ImageView bgImageView = createImageView(getContext(), bitmap);
            bgImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
            );
            container.addView(bgImageView, params);

            // 添加遮罩
            ImageView mask = new ImageView(getContext());
            mask.setScaleType(ImageView.ScaleType.FIT_XY);

// 使用遮罩图片
            mask.setImageResource(R.drawable.yjc);
            container.addView(mask, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));


        } else {
            // 没有背景图时，尝试加载图片URL
            final String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                ImageView imageView = createImageView(getContext(), null);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                );
                params.gravity = Gravity.CENTER;
                container.addView(imageView, params);

                // 添加遮罩
                ImageView mask = new ImageView(getContext());
                mask.setScaleType(ImageView.ScaleType.FIT_XY);
// 使用遮罩图片
                mask.setImageResource(R.drawable.yjc);
                container.addView(mask, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));

                // In the callback, null data only logs. A failure or a null bitmap paints a
                // fallback colour on the container. On success the bitmap is stored as bgView, so
                // release will recycle it, and then shown in the placeholder beneath the mask.
                loadImage(imageUrl, new ImageCallback() {
                    @Override
                    public void onFailure(String imageUrl, String error) {
                        if (getLogoLayout(AdBridge.this) == null) {
                            Logger2.targetPath(Texts.decode(new byte[]{}, 225), Strings.decode(new byte[]{}, 210));
                            return;
                        }
                        Logger2.log(getLogTag(), Strings.decode(new byte[]{}, 166) + imageUrl);
                        container.setBackgroundColor(Color.parseColor(Strings.decode(new byte[]{}, 162)));
                    }

                    @Override
                    public void onBitmap(String imageUrl, Bitmap bitmap) {
                        if (getLabelView(AdBridge.this) == null) {
                            Logger2.targetPath(Strings.decode(new byte[]{}, 150), Strings.decode(new byte[]{}, 12));
                            return;
                        }
                        if (bitmap == null) {
                            Logger2.log(getLogTag(), Strings.decode(new byte[]{}, 201));
                            container.setBackgroundColor(Color.parseColor(Texts.decode(new byte[]{}, 97)));
                            return;
                        }

                        Logger2.log(getLogTag(), Texts.decode(new byte[]{}, 153));
                        setBgView(AdBridge.this, bitmap);
                        imageView.setImageBitmap(getBgView(AdBridge.this));
                    }
                });
            } else {
                // 图片URL为空时使用默认背景色
                container.setBackgroundColor(Color.parseColor(Texts.decode(new byte[]{}, 230)));
            }
        }

        // Logged on every path, including right after an async load starts and before it answers.
        Logger2.log(TAG, Texts.decode(new byte[]{}, 98));
    }

    @Override
    public void release() {
        Logger2.targetPath(TAG, Texts.decode(new byte[]{}, 11) + data.getTitle());
        // Base cleanup runs before bgView is recycled. Setting bgView to null afterwards keeps a
        // second release from touching a recycled bitmap.
        super.release();
        if (bgView != null && !bgView.isRecycled()) {
            bgView.recycle();
            bgView = null;
        }
    }

    /**
     * 获取模板名称
     *
     * @return 名称
     */
    @Override
    public String getTemplateName() {
        // The template name comes from the shared string pool rather than a literal.
        return Texts.decode(new byte[]{}, 180);
    }

}
