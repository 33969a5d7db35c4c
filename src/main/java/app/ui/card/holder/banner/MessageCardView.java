/*
 * Shows a native ad as a bordered message card whose position and size come from the ad's extras.
 * createViews only builds an outer frame, an image frame and a logo row with the ids the binder
 * needs; populate then nests them, adds the border and the close button, and places the card.
 * populate must follow createViews because it adds checksum and instance into bgView.
 */
package app.ui.card.holder.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.jh.qqttl.mi.R;
import com.ttyldd.RatioFrameLayout;

import app.core.res.text.codec.StringPool;
import app.core.res.text.codec.Strings;
import app.ui.card.holder.AdConfig;
import app.ui.card.holder.AdLayoutHolder;
import app.ui.card.holder.DownloadRequest;
import app.ui.card.holder.base.BaseAdView;

import pl.droidsonroids.gif.GifImageView;

public class MessageCardView extends BaseAdView {

    public LinearLayout instance;
    public RatioFrameLayout checksum;
    public FrameLayout bgView;

    public MessageCardView(@NonNull Context context, @NonNull DownloadRequest callback) {
        super(context, callback);
    }

    @Override
    public void setImageViewParams(final Bitmap iconBitmap) {
        ImageView iconIv = new ImageView(getContext());
        iconIv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iconIv.setImageBitmap(iconBitmap);

        checksum.addView(iconIv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        checksum.addView(mediaView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public boolean populate() {
        // Each extra is parsed as an int; a missing or non-numeric one throws
        // NumberFormatException, so populate throws instead of returning false.
        int x = Integer.parseInt(settings.getExtra(Strings.decode(new byte[]{}, 54)));
        int y = Integer.parseInt(settings.getExtra(StringPool.decode(new byte[]{}, 206)));
        int width = Integer.parseInt(settings.getExtra(StringPool.decode(new byte[]{}, 227)));
        int height = Integer.parseInt(settings.getExtra(Strings.decode(new byte[]{}, 178)));
        // At density 3 the margin is 6 px and the close button is 45 px square.
        int margin = AdConfig.dp2px(getContext(), 2);
        int closeSize = AdConfig.dp2px(getContext(), 15);
        // The image frame is six fifths as tall as it is wide; a width of 300 px makes it 360 px
        // tall, centered with the margin on every side.
        FrameLayout.LayoutParams msgParams = new FrameLayout.LayoutParams(width, width * 6 / 5);
        msgParams.gravity = Gravity.CENTER;
        msgParams.setMargins(margin, margin, margin, margin);
        bgView.addView(checksum, msgParams);
        //logo
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        // The logo row sits at the bottom right over the image, and setGGLogo then adds the ad
        // mark into it.
        bgView.addView(instance, params);
        setGGLogo(instance);
        // Added after the image and the logo row, so the GIF border draws over them across the
        // whole frame.
        GifImageView gifImageView = new GifImageView(getContext());
        gifImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        gifImageView.setBackgroundResource(R.drawable.native_msg_gif_border);
        bgView.addView(gifImageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        //关闭
        ImageView closeView = new ImageView(getContext());
        closeView.setImageResource(R.drawable.native_close);
        FrameLayout.LayoutParams closeLp = new FrameLayout.LayoutParams(closeSize, closeSize);
        closeLp.gravity = Gravity.RIGHT | Gravity.TOP;
        closeLp.setMargins(margin, margin, margin, margin);
        // The close button is added last, so it sits on top of the border.
        bgView.addView(closeView, closeLp);
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            dismiss();
            }
        });

        // x and y from the extras are raw pixel margins from the top left; x 40 and y 120 put the
        // card 40 px in and 120 px down.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
        lp.topMargin = y;
        lp.leftMargin = x;
        setLayoutParams(lp);

        setBackgroundColor(Color.WHITE);
        return true;
    }

    @Override
    public String getTemplateName() {
        return StringPool.decode(new byte[]{}, 252);
    }

    @Override
    public void createViews() {
        bgView = new FrameLayout(getContext());
        checksum = new RatioFrameLayout(getContext());
        instance = new LinearLayout(getContext());

        instance.setOrientation(LinearLayout.HORIZONTAL);

        // The ids let the binder, rooted at bgView, find the image frame and the logo row.
        bgView.setId(R.id.yey);
        checksum.setId(R.id.v49);
        instance.setId(R.id.kmf);

        addView(bgView);
        // bgView is the only click view handed to applyLayout.
        clickViews.add(bgView);

        AdLayoutHolder.Builder adBinder = new AdLayoutHolder.Builder(bgView);
        adBinder.setImageViewId(R.id.v49);
        adBinder.setPrivacyLayoutId(R.id.kmf);
        patchUrl = adBinder;
    }
}
