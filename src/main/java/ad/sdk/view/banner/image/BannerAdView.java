/*
 * Base for banner ad views built from an AdConfig. The constructor takes the config's pager AdInfo
 * and asks the subclass to create its views. show either has the subclass attach the view or, when
 * the view already has a parent, reports to AdInfo instead. close tears everything down through
 * patchUrl(1): it cancels any running animator, empties and untracks the view, notifies the close
 * listener, reloads or preloads the slot, then releases the config and drops its references.
 */
package ad.sdk.view.banner.image;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import ad.internal.text.codec.impl.TextCodec;
import ad.internal.text.codec.impl.TextCodecAlt;
import app.ads.view.slot.Logger2;
import ad.sdk.util.common.tracker.ViewTracker;
import app.ui.card.holder.AdConfig;
import ad.sdk.view.banner.AdHost;
import ad.sdk.view.model.AdCallback;
import ad.sdk.view.model.AdInfo;

public abstract class BannerAdView extends FrameLayout implements BannerAd {

  /**
   * 已创建的子视图
   */
  public List<View> createViews = new ArrayList<>();
  public Bitmap bitmap;
  public AdInfo adInfo;
  public AdHost.Entry label;
  public AdConfig mode;
  public List<AdInfo> cacheFile;
  public List<AdConfig> description;
  public OnCloseListener closeListener;
  public boolean viewListener;
  /**
   * Animator cancelled and cleared at the start of every teardown.
   */
  public Animator layoutListener;

  public BannerAdView(@NonNull Context context, AdConfig adInfo) {
    this(context, null, adInfo);
  }

  public BannerAdView(@NonNull Context context, @Nullable AttributeSet attrs, AdConfig adPager) {
    this(context, attrs, 0, adPager);
  }

  /**
   * 从配置中取出广告数据并创建视图
   * @param context
   * @param attrs
   * @param defStyleAttr
   */

  public BannerAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, AdConfig imageAd) {
    super(context, attrs, defStyleAttr);
    mode = imageAd;
    // With no config or no pager the view stays empty: adInfo remains null, createViews is never
    // called, and show only logs.
    if (mode == null || mode.getPager() == null)
      return;
    adInfo = imageAd.getPager();
    createViews();
  }

  /**
   * 添加到界面上
   * @param adCallback
   */
  @Override
  public void show(AdCallback adCallback) {
    if (adInfo == null) {
      Logger2.targetPath(TextCodec.decode(new byte[]{}, 141), TextCodecAlt.decode(new byte[]{}, 64));
    } else if (getParent() != null) {
      Logger2.targetPath(TextCodec.decode(new byte[]{}, 216), TextCodecAlt.decode(new byte[]{}, 5) + this);
      adInfo.show(TextCodec.decode(new byte[]{}, 156),
              TextCodec.decode(new byte[]{}, 140), "", "");
    } else {
      // Not yet attached: the subclass's signature does the adding.
      signature(adCallback);
    }
  }

  public abstract void setAdResources(AdCallback adCallback);

  public abstract void lastSyncTime(AdCallback adCallback, String title);

  public abstract void setImageViewParams(Bitmap bitmap);

  public abstract void setMediaViewParams(View mediaView);

  public abstract void signature(AdCallback adCallback);

  public abstract String getAdName();

  public abstract void createViews();

  public abstract void bindHost(AdHost host);

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
  }

  @Override
  public void setOnCloseListener(OnCloseListener listener) {
    this.closeListener = listener;
  }

  @Override
  public void close() {
    patchUrl(1);
  }

  @Override
  public void release() {

  }

public abstract boolean getView();

  /**
   * Each teardown stage has its own try, so a failure cancelling the animator or clearing views is
   * passed to Logger2.cacheFile and the later stages still run.
   */
  public void patchUrl(int from) {
    try {
      if (layoutListener != null) {
        layoutListener.cancel();
        layoutListener = null;
      }

    } catch (Exception e) {
      Logger2.cacheFile(TextCodec.decode(new byte[]{}, 127), TextCodec.decode(new byte[]{}, 202), e);
    }

    try {
      removeAllViews();
      ViewTracker.untrack(this);
      createViews.clear();
    } catch (Exception e) {
      Logger2.cacheFile(TextCodecAlt.decode(new byte[]{}, 252), TextCodec.decode(new byte[]{}, 123), e);

    }

    if (bitmap != null && !bitmap.isRecycled()) {//释放图片引用
      bitmap = null;

    }

    // Only from == 1, the close path, notifies the listener and reloads; any other value just
    // clears the animator, the views and the bitmap field.
    if (from == 1) {

      try {
        if (closeListener != null) {
          closeListener.onClose();
        }
        if (adInfo != null) {
          // Status -1 marks a destroyed slot (AdInfo.destroy). Instead of reload, three of its
          // texts go into the static AdInfo.PRELOADED map under label, title and description.
          // refresh runs in both cases.
          if (adInfo.getStatus() != -1) {
            adInfo.reload();
          } else {
            AdInfo.loadAd(adInfo.getText(TextCodec.decode(new byte[]{}, 131)), AdInfo.Key.label, adInfo.summary());
            AdInfo.loadAd(adInfo.getText(TextCodec.decode(new byte[]{}, 45)), AdInfo.Key.title, adInfo.summary());
            AdInfo.loadAd(adInfo.getText(TextCodecAlt.decode(new byte[]{}, 103)), AdInfo.Key.description, adInfo.summary());

          }
          adInfo.refresh();
        }
      } catch (Exception e1) {
        Logger2.cacheFile(TextCodecAlt.decode(new byte[]{}, 118), TextCodec.decode(new byte[]{}, 252), e1);

      }
      // Dropping mode, listener, label and adInfo makes a second close do nothing beyond clearing
      // views: with adInfo null nothing is reloaded or refreshed, and with the listener null it is
      // not told again.
      try {
        if (mode != null) {
          mode.release();
          mode = null;
        }
        closeListener = null;
        label = null;
        adInfo = null;
      } catch (Exception e) {
        Logger2.cacheFile(TextCodec.decode(new byte[]{}, 225), TextCodec.decode(new byte[]{}, 54), e);
      }
    }


  }
}
