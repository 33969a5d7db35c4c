/*
 * Lays a native ad out as a wide banner strip built from an inflated layout. createViews finds its
 * parts and sets up the ad binder, populate sizes the strip from the ad's type and widens a host
 * container when the strip is wider, and dismiss restores that container's width before the base
 * close. populate depends on labelView and logoLayout, so it must run after createViews.
 */
package app.ui.card.holder.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.jh.qqttl.mi.R;
import com.ttyldd.RatioFrameLayout;

import app.core.res.text.codec.StringPool;
import app.core.res.text.codec.Strings;
import app.ui.card.holder.AdConfig;
import app.ui.card.holder.AdLayoutHolder;
import app.ui.card.holder.DownloadRequest;
import app.ui.card.holder.base.BaseAdView;
import app.ui.card.util.HostScreen;

public class BannerStripView extends BaseAdView {
    public View instance;
    public RatioFrameLayout checksum;
    public ImageView labelView;
    public ImageView logoLayout;
    /**
     * Integer.MIN_VALUE marks that populate never widened the host container, so dismiss leaves
     * its width alone.
     */
    public int savedWidth = Integer.MIN_VALUE;

    @Override
    public void setImageViewParams(final Bitmap iconBitmap) {
        ImageView iconIv = new ImageView(getContext());
        iconIv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iconIv.setImageBitmap(iconBitmap);

        // The image keeps its aspect ratio and fills the frame's height, while its width wraps the
        // content.
        checksum.addView(iconIv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        checksum.addView(mediaView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public boolean populate() {
        // The ad's type picks the strip height: 50 dp by default, 80 dp for type 7 and 100 dp for
        // type 8, and the close button gets a quarter or a fifth of it; at density 2, type 7 gives
        // 160 px and a 40 px button.
        int screenHeight = settings.getType();
        int height = AdConfig.dp2px(getContext(), 50);
        ViewGroup.LayoutParams closeViewlp = labelView.getLayoutParams();
        switch (screenHeight) {
            case 7:
                height = AdConfig.dp2px(getContext(), 80);
                closeViewlp.height = height / 4;
                labelView.setLayoutParams(closeViewlp);
                break;
            case 8:
                height = AdConfig.dp2px(getContext(), 100);
                closeViewlp.height = height / 5;
                labelView.setLayoutParams(closeViewlp);
                break;
        }

        // The strip is always six times as wide as it is high; at density 2, type 8 gives 200 px
        // high and 1200 px wide.
        int width = height * 6;
        FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(width, height);
        lParams.gravity = Gravity.CENTER_HORIZONTAL;
        setLayoutParams(lParams);

        ViewGroup.LayoutParams lp = logoLayout.getLayoutParams();
        lp.width = width;
        lp.height = height;
        logoLayout.setLayoutParams(lp);

        // Widen the host container to fit the banner; the old width is restored in dismiss()
        HostScreen listener = HostScreen.getHost();
        ViewGroup silkView = listener.findParent(Strings.decode(new byte[]{}, 100));
        if (silkView != null) {
            ViewGroup.LayoutParams lp1 = silkView.getLayoutParams();
            // The container is only ever widened, never narrowed. A MATCH_PARENT (-1) or
            // WRAP_CONTENT (-2) width also counts as narrower and gets the fixed width. A repeat
            // call finds the widths equal and keeps the first saved value.
            if (width > lp1.width) {
                savedWidth = lp1.width;
                lp1.width = width;
                silkView.setLayoutParams(lp1);
            }
        }
        return true;
    }

    @Override
    public String getTemplateName() {
        return StringPool.decode(new byte[]{}, 153);
    }

    @Override
    public void createViews() {
        // Inflated with no parent and then added, so the layout root's XML layout params are not
        // applied.
        instance = LayoutInflater.from(getContext()).inflate(R.layout.sz, null);
        addView(instance);
        checksum = instance.findViewById(R.id.v49);
        labelView = instance.findViewById(R.id.l5g);
        LinearLayout logo = instance.findViewById(R.id.kmf);
        logoLayout = instance.findViewById(R.id.ywx);

        // The binder names the image frame and the privacy row by id; BaseAdView.show registers
        // the ad on the binder's built root.
        AdLayoutHolder.Builder adBinder = new AdLayoutHolder.Builder(instance);
        adBinder.setImageViewId(R.id.v49);
        adBinder.setPrivacyLayoutId(R.id.kmf);
        patchUrl = adBinder;

        checksum.setRatio(1.6f);
        checksum.setScreenOrientation(0);
        Glide.with(getContext())
                .load(R.drawable.native_msg_gif_bg)
                .into(logoLayout);
        setGGLogo(logo);
        // The whole inflated view and the image frame are the click views handed to applyLayout.
        clickViews.add(instance);
        clickViews.add(checksum);


        // The close button goes through dismiss rather than close, so the host width is restored
        // first.
        labelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        HostScreen listener = HostScreen.getHost();
        ViewGroup silkView = listener.findParent(StringPool.decode(new byte[]{}, 182));
        // The width is restored only when populate widened it; the container is looked up again
        // rather than kept from populate.
        if (silkView != null && savedWidth != Integer.MIN_VALUE) {
            ViewGroup.LayoutParams lp = silkView.getLayoutParams();
            lp.width = savedWidth;
            silkView.setLayoutParams(lp);
        }
        super.dismiss();
    }

    public BannerStripView(@NonNull Context context, DownloadRequest callback) {
        super(context, callback);
    }
}
