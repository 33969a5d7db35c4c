package app.ui.card.holder.base;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.sdk.base.runtime.context.ContextHolder;
import app.ui.card.ads.AdCallback;
import app.ui.card.ads.AdInfo;
import app.ui.card.holder.AdConfig;
import app.ui.card.holder.AdLayoutHolder;
import app.ui.card.banner.image.CloseListener;
import app.ui.card.holder.DownloadRequest;
import app.ui.card.holder.OverlayPanel;
import app.ui.listener.image.cache.image.ImageCallback;
import app.ui.listener.image.cache.image.ImageLoader;

/**
 * A native ad's view: built from the ad's data (its media view, bitmap or first image url and its
 * texts), placed over the current activity by {@link #populate()}, handed to the ad's layout
 * listener with its click views when displayed, and taken away on close.
 */
public class BaseAdView extends FrameLayout implements NativeAdView {

    public final DownloadRequest data;
    public final AdInfo settings;
    public AdLayoutHolder.Builder patchUrl;
    public final List<View> clickViews = new ArrayList<>();
    public AdCallback callback;
    public CloseListener closeListener;
    public FrameLayout mediaBox;
    public Animator adAnimator;

    public int widthDp = -1;
    public int heightDp = -1;
    public int gravity = Gravity.CENTER;

    public BaseAdView(Context context, DownloadRequest data) {
        super(context);
        this.data = data;
        this.settings = data.getAdInfo();
        createViews();
    }

    // Size in dp (-1: the whole width or height) and gravity over the activity's content.
    public BaseAdView(Context context, DownloadRequest data, int widthDp, int heightDp, int gravity) {
        this(context, data);
        this.widthDp = widthDp;
        this.heightDp = heightDp;
        this.gravity = gravity;
    }

    /** Where and how large the view stands; false when it can't be shown. */
    public boolean populate() {
        setLayoutParams(new LayoutParams(widthDp < 0 ? ViewGroup.LayoutParams.MATCH_PARENT : AdConfig.dp2px(getContext(), widthDp),
                heightDp < 0 ? ViewGroup.LayoutParams.MATCH_PARENT : AdConfig.dp2px(getContext(), heightDp), gravity));
        return true;
    }

    public String getTemplateName() {
        return getClass().getSimpleName();
    }

    // A media box and a title line; the close button sits top right.
    public void createViews() {
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        mediaBox = new FrameLayout(getContext());
        column.addView(mediaBox, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        TextView title = new TextView(getContext());
        title.setText(TextUtils.isEmpty(data.getTitle()) ? data.getDescription() : data.getTitle());
        column.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(column, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        clickViews.add(mediaBox);
        clickViews.add(title);

        TextView closeView = new TextView(getContext());
        closeView.setText("\u00d7");
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        addView(closeView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public void setAdResources() {
        View media = data.getView();
        if (media != null) {
            if (media.getParent() != null) {
                ((ViewGroup) media.getParent()).removeView(media);
            }
            setMediaViewParams(media);
        } else if (data.getBitmap() != null) {
            setImageViewParams(data.getBitmap());
        } else if (getImageUrl() != null) {
            loadImage(getImageUrl(), new ImageCallback() {
                @Override
                public void onBitmap(String path, Bitmap bitmap) {
                    data.setBitmap(bitmap);
                    setImageViewParams(bitmap);
                }

                @Override
                public void onFailure(String path, String error) {
                    if (data.getAdInfo() != null) {
                        data.getAdInfo().report(getTemplateName(), path + " " + error);
                    }
                }
            });
        }
    }

    // The first image url of the ad.
    public String getImageUrl() {
        List<String> items = data.getItems();
        return items == null || items.isEmpty() ? null : items.get(0);
    }

    public void loadImage(String url, ImageCallback callback) {
        ImageLoader.getInstance().load(getContext(), url, callback);
    }

    public ImageView createImageView(Context context, Bitmap bitmap) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setImageBitmap(bitmap);
        return image;
    }

    // The ad's download state is followed from its button.
    public void setDownloadListener(TextView button) {
        data.setDownloadListener(new OverlayPanel.DownloadListener() {
        });
    }

    // The ad mark in the corner: a small label.
    public void setGGLogo(LinearLayout parent) {
        TextView mark = new TextView(getContext());
        mark.setText("AD");
        mark.setTextSize(10);
        mark.setTextColor(0xFFFFFFFF);
        mark.setBackgroundColor(0x99000000);
        parent.addView(mark, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setImageViewParams(Bitmap bitmap) {
        ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setImageBitmap(bitmap);
        mediaBox.addView(image, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setMediaViewParams(View mediaView) {
        mediaBox.addView(mediaView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setOnCloseListener(CloseListener listener) {
        closeListener = listener;
    }

    @Override
    public void setCallback(AdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void display() {
        if (getParent() == null && populate()) {
            showTemplate();
        }
    }

    // The template's own rendering: the ad's media goes in, then the view is shown.
    public void showTemplate() {
        setAdResources();
        show();
    }

    // Puts the view over the current activity and hands its click views to the ad's data.
    public void show() {
        Activity activity = ContextHolder.getInstance().getActivity();
        if (activity == null || getParent() != null) {
            return;
        }
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(this);
        // the ad is registered on the binder's root where the view has one
        View root = patchUrl != null ? patchUrl.build().getView() : this;
        data.applyLayout(root instanceof ViewGroup ? (ViewGroup) root : this, clickViews, getLayoutParams());
        if (callback != null) {
            callback.onShow(data.getAdInfo());
        }
    }

    public void dismiss() {
        close();
    }

    public void release() {
        recycle();
    }

    // Takes the view away and lets go of the ad's data.
    public void recycle() {
        close();
        data.release();
    }

    @Override
    public void close() {
        if (adAnimator != null) {
            adAnimator.cancel();
        }
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (closeListener != null) {
            closeListener.onClose();
        }
        if (callback != null) {
            callback.onClose(data.getAdInfo());
        }
    }
}
