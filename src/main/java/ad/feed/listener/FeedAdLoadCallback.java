/*
 * Handles the result of a feed ad request from the mediation SDK and turns the first returned ad
 * into an AdConfig for the card UI. A load error is logged and passed to the AdLoadCallback as
 * codes plus message, and an empty result is reported as a load failure. On success the timeout is
 * cancelled, ad fields are copied into the config, and timeout, click and close listeners built
 * around this object are attached. The config is then cached under the callback's ad id before
 * onLoaded delivers it, unless the ad has nothing to show.
 */
package ad.feed.listener;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;

import com.jh.qqttl.mi.R;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.ArrayList;
import java.util.List;

import ad.common.text.codec.impl.StringDecoder;
import ad.common.text.codec.impl.TextDecoder;
import ad.ui.card.manager.AdLoadCallback;
import app.ui.card.holder.AdConfig;
import app.sdk.base.runtime.context.ContextHolder;
import ad.core.util.base.log.Logger;

public class FeedAdLoadCallback implements MMAdFeed.FeedAdListener {

    /**
     * Supplies the resources for the fallback logo and is the context handed to getVideoView.
     */
    public final Activity activity;
    public final AdLoadCallback loadCallback;
    /**
     * Owns the cache that receives every config this callback delivers through onLoaded.
     */
    public final FeedAdHandler bridge;

    public FeedAdLoadCallback(FeedAdHandler bridge, AdLoadCallback loadCallback, Activity activity) {
        this.bridge = bridge;
        this.loadCallback = loadCallback;
        this.activity = activity;
    }

    @Override
    public void onFeedAdLoadError(MMAdError mmAdError) {
        String log = StringDecoder.decode(new byte[]{}, 185) + mmAdError.errorCode + TextDecoder.decode(new byte[]{}, 180) + mmAdError.externalErrorCode + TextDecoder.decode(new byte[]{}, 171) + mmAdError.errorMessage;
        Logger.e(StringDecoder.decode(new byte[]{}, 54), log);
        // The third argument joins errorCode and externalErrorCode with a separator, so both codes
        // travel in one string.
        loadCallback.onError(StringDecoder.decode(new byte[]{}, 81), "", mmAdError.errorCode + StringDecoder.decode(new byte[]{}, 251) + mmAdError.externalErrorCode, TextDecoder.decode(new byte[]{}, 170) + mmAdError.errorMessage);
    }

    @Override
    public void onFeedAdLoaded(List<MMFeedAd> list) {
        // Cancelling first stops the timeout from firing while any result, empty or not, is being
        // handled.
        loadCallback.cancelTimeout();
        // Only the first ad is used; a null first entry counts the same as an empty list.
        if (list == null || list.size() <= 0 || list.get(0) == null) {
            Logger.d(TextDecoder.decode(new byte[]{}, 245), TextDecoder.decode(new byte[]{}, 82));
            loadCallback.onLoadFailed("", TextDecoder.decode(new byte[]{}, 224));
            return;
        }
        MMFeedAd mmFeedAd = list.get(0);
        AdConfig config = new AdConfig(ContextHolder.getInstance().getApplication(), loadCallback);
        config.setAd(mmFeedAd);
        if (mmFeedAd.getAdLogo() != null) {
            config.setLogo(mmFeedAd.getAdLogo());
        } else {
            // Fallback to the bundled logo when the SDK gives none; the cast requires that
            // resource to be a BitmapDrawable.
            config.setLogo(((BitmapDrawable) activity.getResources().getDrawable(R.drawable.mi_adlogo)).getBitmap());
        }
        String ctaText = mmFeedAd.getCTAText();
        String log = TextDecoder.decode(new byte[]{}, 2) + ctaText + StringDecoder.decode(new byte[]{}, 250) + mmFeedAd.getBrand();
        Logger.d(StringDecoder.decode(new byte[]{}, 240), log);
        config.setCtaText(mmFeedAd.getCTAText());
        config.setTitle(mmFeedAd.getTitle());
        config.setDescription(mmFeedAd.getDescription());
        // Falling back to the title means the empty-content check below fails only when both title
        // and description are empty.
        if (TextUtils.isEmpty(config.getDescription())) {
            config.setDescription(mmFeedAd.getTitle());
        }
        if (mmFeedAd.getIcon() != null) {
            config.setIconUrl(mmFeedAd.getIcon().getUrl());
        }
        config.setTag(TextDecoder.decode(new byte[]{}, 76));
        List<String> images = new ArrayList<>();
        // A null image list leaves images empty rather than null.
        if (mmFeedAd.getImageList() != null) {
            for (MMAdImage image : mmFeedAd.getImageList()) {
                images.add(image.getUrl());
            }
        }
        config.setImages(images);
        // Registered after cancelTimeout, so it governs later timeouts rather than this load.
        loadCallback.setTimeoutListener(new FeedAdTimeoutListener(this));
        config.setClickListener(new FeedAdClickListener(this, config));
        config.setCloseListener(new FeedAdAttachListener(this, config));
        View videoView = mmFeedAd.getVideoView(activity);
        if (videoView != null) {
            config.setVideoView(videoView);
        } else if (config.getBitmap() == null && config.getItems().size() == 0 && TextUtils.isEmpty(config.getDescription())) {
            // nothing to display: neither video, image nor text content
            Logger.d(TextDecoder.decode(new byte[]{}, 32), TextDecoder.decode(new byte[]{}, 30));
            loadCallback.onError(TextDecoder.decode(new byte[]{}, 28), StringDecoder.decode(new byte[]{}, 227), StringDecoder.decode(new byte[]{}, 113), TextDecoder.decode(new byte[]{}, 26));
            return;
        }
        // Cached before onLoaded so code reacting to the load can already find the config by ad
        // id.
        FeedAdHandler.getCacheFile(bridge).put(loadCallback.getAdId(), config);
        loadCallback.onLoaded(config);
    }
}
