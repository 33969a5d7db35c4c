/*
 * Native image ad view that picks its content in order of priority: the ad's media view, an
 * already loaded bitmap, or an image downloaded from the first usable URL. Once content is in
 * place it binds the views into the holder's layout and reports the show to adInfo and to a
 * listener. When the image arrives later, the load callback does the binding and reporting itself.
 * Otherwise onBind does it. Failures go to adInfo.reportError, or to AdInfo.logWarn when the retry
 * value is -1.
 */
package ads.ui.core.ads.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jh.qqttl.mi.R;

import java.util.List;

import ads.ui.core.ads.AdCallback;
import ads.ui.core.ads.AdData;
import app.ui.card.holder.AdLayoutHolder;
import ads.ui.core.util.DefaultAdListener;
import ads.ui.core.util.AdInfo;
import ads.ui.core.util.AdListener;
import ads.ui.util.core.image.ImageLoader;
import ads.ui.util.core.log.Logger2;
import app.ui.card.holder.AdConfig;
import ads.util.util.core.core.StringCipher;
import ads.util.util.core.core.StringDecoder;

public abstract class ImageAdView extends BaseNativeAdView {

    public ImageAdView(@NonNull Context context, AdCallback onAdLoadCallback) {
        this(context, null, onAdLoadCallback);
    }

    public ImageAdView(@NonNull Context context, @Nullable AttributeSet attrs, AdCallback onAdLoadCallback) {
        this(context, attrs, 0, onAdLoadCallback);
    }

    public ImageAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, AdCallback onAdLoadCallback) {
        super(context, attrs, defStyleAttr, onAdLoadCallback);
        // Resources are set up during construction only when ad data came in, with a null
        // listener, so the show is later reported to DefaultAdListener.
        if (isReady()) {
            setAdResources(null);
        }
    }

    // First non-empty url of the image list, otherwise the ad's single image url
    public String getImageUrl() {
        // Example: a list of [null, "", "b.jpg"] gives "b.jpg". An empty list, a null list or one
        // with only blank entries falls back to the single URL, which may be null.
        if (adData != null) {
            List<String> imgList = adData.getImageUrls();
            if (imgList != null && imgList.size() > 0) {
                for (String url : imgList) {
                    if (!TextUtils.isEmpty(url)) {
                        return url;
                    }

                }
            }
            return adData.getImageUrl();
        }
        return null;
    }

    /**
     * Assumes adData is non-null; the constructor calls this only when isReady is true.
     */
    @Override
    public void setAdResources(AdListener listener) {
        //view类型
        View view = this.adData.getMediaView();
        if (view != null) {
            // A view that still has a parent cannot be added to a new one, so it is detached
            // first.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // Marks content ready so onBind will bind and report.
            mediaReady = true;
            setMediaViewParams(view);
        } else {
            String imgUrl = getImageUrl();
            // A bitmap cached by an earlier load is used directly, with no new download.
            if (this.adData.getImage() != null) {
                mediaReady = true;
                setImageViewParams(this.adData.getImage());
            } else {
                if (!TextUtils.isEmpty(imgUrl)) {
                    // Asynchronous: on success the callback caches the bitmap in adData, applies
                    // it, binds it if a holder provider is set, and reports with the listener
                    // passed to this method.
                    loadImage(imgUrl, new ImageLoader.ImageCallback() {
                        @Override
                        public void onLoadFailed(String imgUrl, String error) {
                            // The slot can be gone by the time the load finishes; the failure is
                            // then only logged.
                            if (adInfo == null) {
                                Logger2.logError(StringCipher.decode(new byte[]{}, 154), StringDecoder.decode(new byte[]{}, 201));
                                return;
                            }
                            // A retry value other than -1 reports the error to the slot; -1 sends
                            // a FAIL warning through the static AdInfo.logWarn instead.
                            if (adInfo.getRetry() != -1) {
                                adInfo.reportError(StringCipher.decode(new byte[]{}, 83), error, "", "");
                            } else {
                                AdInfo.logWarn(
                                        adInfo.getDefaultText(StringDecoder.decode(new byte[]{}, 159)),
                                        AdInfo.Constants.FAIL,
                                        adInfo.getErrorTag()
                                );
                            }
                        }

                        @Override
                        public void onImageLoaded(String imgUrl, Bitmap bitmap) {
                            if (adInfo == null) {
                                Logger2.logError(StringDecoder.decode(new byte[]{}, 15), StringCipher.decode(new byte[]{}, 0));
                                return;
                            }
                            // A null or recycled bitmap cannot be shown, so it is reported and
                            // nothing is bound.
                            if (bitmap == null) {
                                adInfo.reportError(
                                        StringCipher.decode(new byte[]{}, 118),
                                        StringDecoder.decode(new byte[]{}, 69),
                                        "",
                                        ""
                                );
                                return;
                            }
                            if (bitmap.isRecycled()) {
                                adInfo.reportError(StringDecoder.decode(new byte[]{}, 159), StringDecoder.decode(new byte[]{}, 199), "", "");
                                return;
                            }
                            // Cached before anything else, so a later setAdResources reuses it;
                            // mediaReady is then set so a later onBind can also bind.
                            adData.setImage(bitmap);
                            mediaReady = true;
                            setImageViewParams(bitmap);
                            if (holderProvider != null) {
                                bindLayout(holderProvider.getHolder());
                            }
                            reportAd(listener, getTemplateName());
                        }
                    });
                } else {
                    // Neither a media view, a bitmap nor a URL: this follows the same
                    // report-or-warn choice as a failed load.
                    if (adInfo.getRetry() != -1) {
                        adInfo.reportError(StringDecoder.decode(new byte[]{}, 204), StringDecoder.decode(new byte[]{}, 28), "", "");
                    } else {
                        AdInfo.logWarn(adInfo.getDefaultText(StringDecoder.decode(new byte[]{}, 153)), AdInfo.Constants.FAIL, adInfo.getErrorTag());
                    }
                }
            }
        }
    }

    /**
     * The listener installed here is empty, and the TextView is not used.
     */
    public void setDownloadListener(final TextView downLoadTextView) {
        adData.setDownloadListener(new AdData.DownloadListener() {

        });
    }

    /**
     * Adds an optional source label, then a logo that is 15 dp tall, into the given row.
     */
    public void setGGLogo(LinearLayout parentLayout) {
        if (adData == null) {
            return;
        }
        // The label appears only when the ad has a non-empty source.
        if (!TextUtils.isEmpty(adData.getSource())) {
            TextView sourceView = new TextView(getContext());
            sourceView.setId(R.id.tv_source);
            sourceView.setBackgroundColor(Color.parseColor(StringCipher.decode(new byte[]{}, 21)));
            sourceView.setText(adData.getSource());
            sourceView.setPadding(AdConfig.dp2px(getContext(), 5), 0, AdConfig.dp2px(getContext(), 5), 0);
            sourceView.setGravity(Gravity.CENTER);
            sourceView.setTextColor(Color.WHITE);
            sourceView.setTextSize(10);
            sourceView.setText(adData.getSource());
            parentLayout.addView(sourceView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        int lgoHeight = AdConfig.dp2px(getContext(), 15);
        ImageView lgoImg = new ImageView(getContext());
        int lgoWith;
        // Example: if lgoHeight is 30 and the logo is 121 by 40 pixels, the width is 121*30/40 =
        // 90, with the fraction truncated. Multiplying first avoids losing precision to integer
        // division.
        if (adData.getLogo() != null) {
            // keep the logo's aspect ratio at the fixed height
            lgoWith = adData.getLogo().getWidth() * lgoHeight / adData.getLogo().getHeight();
            lgoImg.setImageBitmap(adData.getLogo());
        } else {
            // Without a logo bitmap, a bundled drawable is shown 30 dp wide.
            lgoWith = AdConfig.dp2px(getContext(), 30);
            lgoImg.setImageResource(R.drawable.ilv);
        }
        lgoImg.setId(R.id.lgo);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(lgoWith, AdConfig.dp2px(getContext(), 15));
        layoutParams.leftMargin = AdConfig.dp2px(getContext(), 10);
        parentLayout.addView(lgoImg, layoutParams);
    }

    @Override
    public void onBind(AdListener listener) {
        // Before content is ready this does nothing; the image-load callback binds and reports
        // once the image arrives.
        if (mediaReady) {
            if (holderProvider != null) {
                bindLayout(holderProvider.getHolder());
            }
            reportAd(listener, getTemplateName());
        }
    }

    /**
     * Overridable hook; the image is loaded through the ImageLoader singleton with this view's
     * context.
     */
    public void loadImage(String imgUrl, ImageLoader.ImageCallback callback) {
        ImageLoader.getInstance().loadImage(getContext(), imgUrl, callback);
    }

    /**
     * Builds a center-cropped image view with a fixed tag; with no bitmap it shows a plain
     * background color instead.
     */
    public ImageView createImageView(Context context, Bitmap bitmap) {
        ImageView mainImage = new ImageView(context);
        mainImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mainImage.setTag(StringCipher.decode(new byte[]{}, 89));
        if (bitmap != null) {
            mainImage.setImageBitmap(bitmap);
        } else {
            mainImage.setBackgroundColor(Color.parseColor(StringCipher.decode(new byte[]{}, 218)));
        }
        return mainImage;
    }

    @Override
    public void reportAd(AdListener outerCallback, String from) {
        // The slot is started and prepared first. refresh runs only when the retry value is not -1
        // and the slot's default text does not equal a fixed text, compared ignoring case. With -1
        // a SHOW warning is logged instead.
        if (adInfo != null) {
            adInfo.start();
            adInfo.prepare();
            if (adInfo.getRetry() != -1) {
                if (!StringDecoder.decode(new byte[]{}, 45).equalsIgnoreCase(adInfo.getDefaultText(StringDecoder.decode(new byte[]{}, 236)))) {
                    adInfo.refresh();
                }
            } else {
                AdInfo.logWarn(adInfo.getDefaultText(StringCipher.decode(new byte[]{}, 198)), AdInfo.Constants.SHOW, adInfo.getErrorTag());
            }
        }
        // With no outer listener the show goes to DefaultAdListener. Exceptions from either
        // listener are caught and logged, so they do not escape into the image-load callback.
        try {
            if (outerCallback != null) {
                outerCallback.onLoaded(this, from);
            } else {
                DefaultAdListener.getInstance().onAdLoaded(this, from);
            }
        } catch (Exception e) {
            Logger2.logException(StringDecoder.decode(new byte[]{}, 216), StringDecoder.decode(new byte[]{}, 222), e);
        }
    }

    public int getTimeout(AdInfo config) {
        int timeout = config.loadTimeout(StringDecoder.decode(new byte[]{}, 40));
        // Only negative values are replaced: -1 gives 1000, while 0 is returned as 0.
        if (timeout < 0) {
            timeout = 1000;
        }
        return timeout;
    }

    @Override
    public void bindLayout(AdLayoutHolder layoutHolder) {
        // The holder's params are cast to FrameLayout.LayoutParams. Binding and click registration
        // each have their own try, so a failure binding is logged and registration is still
        // attempted.
        try {
            adData.bindViews(layoutHolder, createViews, (FrameLayout.LayoutParams) layoutHolder.getView().getLayoutParams());
        } catch (Exception e) {
            Logger2.logException(StringDecoder.decode(new byte[]{}, 197), StringCipher.decode(new byte[]{}, 30), e);
        }
        try {
            adData.registerViews((ViewGroup) layoutHolder.getView(), createViews, layoutHolder.getView().getLayoutParams());
        } catch (Exception e) {
            Logger2.logException(StringCipher.decode(new byte[]{}, 213), StringDecoder.decode(new byte[]{}, 187), e);
        }
    }
}
