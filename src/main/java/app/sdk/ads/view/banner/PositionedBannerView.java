/*
 * Ad banner that builds its child views in initViews and then sizes and places itself in
 * layoutView from the ad config. initViews picks one of two trees by template name: a white
 * FrameLayout around a bare RatioFrameLayout, or an inflated layout that also carries the logo,
 * background and label views, which stay null in the first tree. layoutView branches on
 * templateName: one template styles the logo by position, one just centers at full width, and
 * every other one takes configured width, height, left and top, fits them to the screen and writes
 * them back into adConfig. Media added by the set...Params methods goes into mediaContainer, so
 * initViews must run first.
 */
package app.sdk.ads.view.banner;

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
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.jh.qqttl.mi.R;
import com.ttyldd.RatioFrameLayout;

import app.res.text.codec.table.ExtraStringDecoder;
import app.res.text.codec.table.StringDecoder;
import ad.sdk.util.common.tracker.ViewTracker;
import app.ui.card.holder.AdConfig;
import app.sdk.ads.view.base.AdBannerView;
import app.sdk.ads.view.binder.AdViewBinder;
import app.sdk.base.runtime.context.ContextHolder;
import app.sdk.core.runtime.settings.LayoutSettings;
import app.ads.view.slot.Logger2;
import app.ads.view.slot.device.ScreenSize;
import app.ads.view.slot.device.DeviceUtils;
import core.sdk.platform.support.display.DisplayUtil;
import app.sdk.core.util.display.OrientationUtils;

public class PositionedBannerView extends AdBannerView {
    /**
     * Copied from adConfig in initViews. layoutView branches on it and its positioned branch
     * overwrites it, so a second layoutView call can take a different branch.
     */
    public String templateName;
    public ImageView labelView;
    /**
     * Tag for the Logger2 calls in layoutView that don't build their own.
     */
    public String checksum = StringDecoder.decode(new byte[]{}, 84);
    public RelativeLayout logoLayout;
    /**
     * Root child added to this banner in initViews: either the plain FrameLayout or the inflated
     * layout.
     */
    public ViewGroup instance;
    public RatioFrameLayout mediaContainer;
    public ImageView bgView;

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        // FIT_CENTER keeps the bitmap's aspect ratio inside the full-width, wrap-height slot.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        FrameLayout.LayoutParams defaultLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        defaultLayoutParams.gravity = Gravity.CENTER;
        this.mediaContainer.addView(imageView, defaultLayoutParams);
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        // The media view keeps its own size and is centered, unlike a bitmap, which spans the
        // container's width.
        FrameLayout.LayoutParams layouParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layouParams.gravity = Gravity.CENTER;
        this.mediaContainer.addView(mediaView, layouParams);
        ViewTracker.track(mediaView);
    }

    @Override
    public boolean layoutView() {
        ScreenSize screen = DeviceUtils.getScreenSize(ContextHolder.getInstance().getApplication());
        // These four config values must be integer strings: they are parsed before the try, so a
        // missing or non-numeric one throws out of layoutView instead of returning false.
        int width = Integer.parseInt(this.adConfig.getString(StringDecoder.decode(new byte[]{}, 130)));
        int height = Integer.parseInt(this.adConfig.getString(StringDecoder.decode(new byte[]{}, 255)));
        int left = Integer.parseInt(this.adConfig.getString(StringDecoder.decode(new byte[]{}, 150)));
        int top = Integer.parseInt(this.adConfig.getString(ExtraStringDecoder.decode(new byte[]{},
                137)));
        FrameLayout.LayoutParams layoutParams;
        // The default is full width and wrap height; if the template type matches one of two
        // constants, both dimensions wrap instead.
        if (!this.adConfig.getTemplateType()
                .equalsIgnoreCase(StringDecoder.decode(new byte[]{},
                98))
                && !this.adConfig.getTemplateType()
                .equalsIgnoreCase(ExtraStringDecoder.decode(new byte[]{},
                        138))) {
            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        }
        Logger2.log(this.checksum,
                ExtraStringDecoder.decode(new byte[]{}, 62) + this.adConfig.getName());
        try {
            String position = "";
            // Position is lowercased once and stays "" when unset; every check below compares
            // against it with TextUtils.equals.
            if (!TextUtils.isEmpty(this.adConfig.getPosition())) {
                position = this.adConfig.getPosition().toLowerCase();
            }
            String template = this.templateName;
            if (template.equals(StringDecoder.decode(new byte[]{},
                    128))) {
                // 10 dp of padding in pixels, e.g. 30 px at density 3, used only if the position
                // check further down matches.
                int display = DisplayUtil.dp2px(this.getContext(), 10.0F);
                Logger2.log(ExtraStringDecoder.decode(new byte[]{}, 23), ExtraStringDecoder.decode(new byte[]{}, 198) + this.adConfig.getTemplateType());
                // Unless the template type matches one of two constants, the banner fills the
                // height (-1 is MATCH_PARENT) over a parsed background color. Otherwise it wraps
                // (-2) and is centered.
                if (!this.adConfig.getTemplateType()
                        .equalsIgnoreCase(StringDecoder.decode(new byte[]{},
                                249))
                        && !this.adConfig.getTemplateType()
                        .equalsIgnoreCase(StringDecoder.decode(new byte[]{},
                                129))) {
                    this.setBackgroundColor(Color
                            .parseColor(StringDecoder.decode(new byte[]{},
                                    221)));
                    layoutParams.height = -1;
                } else {
                    layoutParams.height = -2;
                    layoutParams.gravity = Gravity.CENTER;
                }

                if (TextUtils.equals(position,
                        StringDecoder.decode(new byte[]{},
                                120))) {
                    ViewGroup.LayoutParams layoutParamsTemp = this.logoLayout.getLayoutParams();
                    // Square logo as wide as the screen, e.g. 1080 x 1080 on a 1080 px wide
                    // screen.
                    layoutParamsTemp.height = layoutParamsTemp.width = screen.getWidth();
                    this.logoLayout.setLayoutParams(layoutParamsTemp);
                }

                String url = this.adConfig.getUrl();
                int orientation = ContextHolder.getInstance().getActivity().getResources()
                        .getConfiguration().orientation;
                // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE. Once the position matches,
                // a null url throws here and ends in the catch, returning false.
                if (TextUtils.equals(position, StringDecoder.decode(new byte[]{},
                                194)) && url.contains(ExtraStringDecoder.decode(new byte[]{},
                                208)) && orientation == 2) {
                    ViewGroup.LayoutParams layoutParamsTemp = this.logoLayout.getLayoutParams();
                    // Width is three quarters of the screen and height three quarters of that,
                    // using integer division: a 2400 px wide screen gives 1800 x 1350.
                    layoutParamsTemp.height = (layoutParamsTemp.width = screen.getWidth() * 3 / 4) * 3 / 4;
                    this.logoLayout.setLayoutParams(layoutParamsTemp);
                }

                if (TextUtils.equals(position,
                        ExtraStringDecoder.decode(new byte[]{},
                                91)) || TextUtils.equals(position, ExtraStringDecoder.decode(new byte[]{},
                                188)) || TextUtils.equals(position, ExtraStringDecoder.decode(new byte[]{},
                                201))) {
                    this.logoLayout.setPadding(display, display, display, display);
                    this.logoLayout.setBackgroundResource(R.drawable.c3c);
                    // Close button mode 0 shows labelView; any other mode shows the yvw view and
                    // bgView instead. labelView and bgView each open the panel when clicked.
                    if (LayoutSettings.getInstance().getCloseButtonMode()
                            == 0) {
                        this.labelView.setVisibility(View.VISIBLE);
                    } else {
                        this.instance.findViewById(R.id.yvw).setVisibility(View.VISIBLE);
                        this.bgView.setVisibility(View.VISIBLE);
                    }
                }
            } else if (template.equals(ExtraStringDecoder.decode(new byte[]{},
                    144))) {
                // Replaces the default params with full width, wrap height and centering; no size
                // from the config applies here.
                layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
            } else {
                // Positioned template: configured size and margins, kept inside the screen
                this.templateName = ExtraStringDecoder.decode(new byte[]{}, 190);
                // Trace with a 1080 x 1920 screen: top 1700 plus height 400 reaches 2100, so
                // height drops to 220 and a 600 px width is recentered at left 240. A top of
                // exactly 1920 leaves height 0, and a top beyond the screen logs an error and
                // returns false.
                if (top + height > screen.getHeight() && top <= screen.getHeight()) {
                    height = screen.getHeight() - top;
                    left = (screen.getWidth() - width) / 2;
                } else if (top > screen.getHeight()) {
                    this.adConfig.logError(ExtraStringDecoder.decode(new byte[]{}, 154), StringDecoder.decode(new byte[]{}, 52), "", "");
                    return false;
                }
                // For this position, a width under 240 dp becomes a 240 dp square (720 px at
                // density 3). This runs after the clamp above, so the banner may reach past the
                // bottom again.
                if (TextUtils.equals(position, ExtraStringDecoder.decode(new byte[]{},
                                226)) && width < DisplayUtil.dp2px(ContextHolder.getInstance().getContext(), 240.0F)) {
                    height = DisplayUtil.dp2px(ContextHolder.getInstance().getContext(), 240.0F);
                    width = height;
                }

                layoutParams.width = width;
                layoutParams.height = height;
                layoutParams.topMargin = top;
                layoutParams.leftMargin = left;

                // For this position, both the banner and the root child get a height of 90% of the
                // width, e.g. 600 gives 540, replacing the clamped height.
                if (TextUtils.equals(position,
                        StringDecoder.decode(new byte[]{},
                                213))) {
                    FrameLayout.LayoutParams layoutParamsContainer = (FrameLayout.LayoutParams) this.instance
                            .getLayoutParams();
                    layoutParams.height = layoutParamsContainer.height = (int) (width * 0.9);
                    this.instance.setLayoutParams(layoutParamsContainer);
                }

                // Final width, height, left and top are written back into adConfig as strings,
                // after every adjustment above.
                this.adConfig
                        .setValue(ExtraStringDecoder.decode(new byte[]{},
                                198), "" + width);
                this.adConfig
                        .setValue(StringDecoder.decode(new byte[]{},
                                12), "" + height);
                this.adConfig
                        .setValue(ExtraStringDecoder.decode(new byte[]{},
                                197), "" + left);
                this.adConfig
                        .setValue(ExtraStringDecoder.decode(new byte[]{},
                                155), "" + top);
                if (TextUtils.equals(position, ExtraStringDecoder.decode(new byte[]{}, 140))
                        || TextUtils.equals(position, StringDecoder.decode(new byte[]{}, 244))) {
                    // The padding here is 5 dp, half of the other template's 10 dp, and the label
                    // is shown whatever the close button mode.
                    int display = DisplayUtil.dp2px(this.getContext(), 5.0F);
                    this.logoLayout.setPadding(display, display, display, display);
                    this.logoLayout.setBackgroundResource(R.drawable.c3c);
                    this.labelView.setVisibility(View.VISIBLE);
                }
                ViewGroup.LayoutParams containerParams = this.mediaContainer.getLayoutParams();
                // Both orientations make the container full width; only outside portrait does it
                // also get ratio 1.0 and screen orientation 0.
                if (!OrientationUtils.isPortrait(ContextHolder.getInstance().getActivity())) {
                    containerParams.width = -1;
                    this.mediaContainer.setRatio(1.0F);
                    this.mediaContainer.setScreenOrientation(0);
                } else {
                    containerParams.width = -1;
                }
                this.mediaContainer.setLayoutParams(containerParams);
            }
            // Params are applied only once every branch succeeds; an early return or an exception
            // leaves the old ones.
            this.setLayoutParams(layoutParams);
            return true;
        } catch (Exception e) {
            // Any runtime exception inside the try, such as a bad color string or a null view, is
            // logged to adConfig and Logger2 and reported as false.
            this.adConfig.logError(ExtraStringDecoder.decode(new byte[]{}, 249), ExtraStringDecoder.decode(new byte[]{}, 232), "", "");
            Logger2.error(this.checksum, StringDecoder.decode(new byte[]{}, 82) + this.adConfig.getName() + StringDecoder.decode(new byte[]{}, 230), e);
            return false;
        }
    }

    @Override
    public void release() {
    }

    @Override
    public String getTemplateName() {
        // Reads adConfig, not the templateName field, so the overwrite in layoutView doesn't show
        // here.
        return this.adConfig.getTemplateName();
    }

    public PositionedBannerView(@NonNull Context context, AdConfig config) {
        super(context, config);
    }

    @Override
    public void initViews() {
        FrameLayout.LayoutParams layoutParams;
        // Decides the tree built below; bindClicks and layoutView depend on which views it leaves
        // set.
        this.templateName = this.adConfig.getTemplateName();
        if (TextUtils.equals(this.templateName, StringDecoder.decode(new byte[]{}, 104))) {
            this.instance = new FrameLayout(this.getContext());
            this.instance.setBackgroundColor(Color.WHITE);
            this.mediaContainer = new RatioFrameLayout(this.getContext());
            this.instance.addView(this.mediaContainer);
            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        } else {
            this.instance = (ViewGroup) LayoutInflater.from(this.getContext()).inflate(R.layout.jto, null);
            this.logoLayout = this.instance.findViewById(R.id.yey);
            this.mediaContainer = this.instance.findViewById(R.id.v49);
            this.bgView = instance.findViewById(R.id.l5g);
            this.labelView = instance.findViewById(R.id.i0x);
            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        }

        AdViewBinder uiParams = new AdViewBinder(this.instance);
        // The binder is built over instance in both trees and gets the v49 id as its ratio view.
        uiParams.setRatio(R.id.v49);
        this.viewBinder = uiParams;
        // Runs after the views are found, so the null checks in bindClicks see them; in the plain
        // tree only the banner's own listener is set.
        this.bindClicks();
        this.createViews.add(this.logoLayout);
        this.createViews.add(this.mediaContainer);
        layoutParams.gravity = Gravity.CENTER;
        addView(instance, layoutParams);
    }

    /**
     * bgView and labelView, when present, both call showPanel.
     */
    public final void bindClicks() {
        if (bgView != null){
            bgView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPanel();
                }
            });
        }

        if (this.labelView != null) {
            this.labelView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPanel();
                }
            });
        }
        // Swallows clicks on the banner area itself
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }
}
