/*
 * Builds a banner whose media area, tinted background block and label block are each placed at
 * their own rectangle, with the rectangles read from a JSON extra. createViews must run first: it
 * creates the child views, stacks them in one FrameLayout and hands their ids to an AdLayoutHolder
 * builder. populate then parses the JSON and sizes this view to the bounding box of all
 * rectangles, placing each child at an offset inside that box. The image and media setters add
 * their content into the same container that also gets the logo row.
 */
package app.ads.banner.template.anchor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jh.qqttl.mi.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ads.view.slot.Logger2;
import app.ui.card.holder.AdLayoutHolder;
import app.ui.card.holder.DownloadRequest;
import app.ui.card.holder.base.BaseAdView;
import app.core.strings.codec.impl.StringDecoder;
import app.core.strings.codec.impl.TextDecoder;

public class AnchorTemplateView extends BaseAdView {

    /**
     * Receives the optional colour and the rectangle from the first array entry; it stays
     * transparent when no colour is applied.
     */
    public View bgView;
    public FrameLayout contentLayout;
    public LinearLayout logoLayout;
    /**
     * Container for the image or media content and the logo row; its rectangle comes from the
     * standalone JSON object, not from the array.
     */
    public FrameLayout instance;
    public TextView labelView;


    public AnchorTemplateView(@NonNull Context context, DownloadRequest callback) {
        super(context, callback);
        Logger2.log(StringDecoder.decode(new byte[]{}, 160), StringDecoder.decode(new byte[]{}, 167) + callback);
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        // Fills the container completely (-1 is MATCH_PARENT), with FIT_CENTER keeping the
        // bitmap's aspect ratio inside it.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setId(R.id.n32);
        imageView.setImageBitmap(bitmap);
        FrameLayout.LayoutParams rllp = new FrameLayout.LayoutParams(-1, -1);
        rllp.gravity = Gravity.CENTER;
        instance.addView(imageView, rllp);
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        FrameLayout.LayoutParams rllp = new FrameLayout.LayoutParams(-1, -1);
        rllp.gravity = Gravity.CENTER;
        instance.addView(mediaView, rllp);
    }
    @Override
    public boolean populate() {
        try {
            // A null or malformed extra ends up in the JSONException catch, leaving every layout
            // at its default.
            String str = settings.getExtra(TextDecoder.decode(new byte[]{}, 158));

            JSONObject jsonObject = new JSONObject(str);
            Logger2.log(StringDecoder.decode(new byte[]{}, 202), TextDecoder.decode(new byte[]{}, 99) + str);
            JSONObject jsonAnchorHandler = jsonObject.optJSONObject(TextDecoder.decode(new byte[]{}, 34));
            JSONArray jsonAnchorsArray = jsonObject.optJSONArray(StringDecoder.decode(new byte[]{}, 25));

            // Layout is applied only when both the array has an entry and the standalone object
            // exists; otherwise the code skips straight to adding the logo and click views.
            if (jsonAnchorsArray != null && jsonAnchorsArray.length() > 0 && jsonAnchorHandler != null) {
                JSONObject jsonAnchor= jsonAnchorsArray.optJSONObject(0);

                JSONObject jsonLabel = null;
                // The second array entry is optional; without it the label keeps its transparent
                // background and reuses the first entry's rectangle.
                if(jsonAnchorsArray.length() > 1){
                    jsonLabel = jsonAnchorsArray.optJSONObject(1);
                    if (jsonLabel != null) {
                        String labelColor = jsonLabel.optString(StringDecoder.decode(new byte[]{}, 247));

                        // The colour is applied only when it is non-empty and contains the decoded
                        // marker; any other value leaves the background unchanged.
                        if (TextUtils.isEmpty(labelColor) == false) {
                            if (labelColor.contains(TextDecoder.decode(new byte[]{}, 13))) {
                                labelView.setBackgroundColor(Color.parseColor(labelColor));
                            }
                        }
                    }
                }

                String btnColor = jsonAnchor.optString(StringDecoder.decode(new byte[]{}, 191));

                if (TextUtils.isEmpty(btnColor) == false) {
                    if (btnColor.contains(StringDecoder.decode(new byte[]{}, 222))) {
                        bgView.setBackgroundColor(Color.parseColor(btnColor));
                    }
                }

                // optInt yields 0 for missing keys, so an absent value places that edge at the
                // origin or gives a zero size.
                int anch_button_left_margin = jsonAnchor.optInt(StringDecoder.decode(new byte[]{}, 82));
                int anch_button_top_margin = jsonAnchor.optInt(StringDecoder.decode(new byte[]{}, 132));
                int anch_button_width = jsonAnchor.optInt(StringDecoder.decode(new byte[]{}, 142));
                int anch_button_height = jsonAnchor.optInt(TextDecoder.decode(new byte[]{}, 62));

                int anch_img_right = anch_button_left_margin + anch_button_width;
                int anch_img_bottom = anch_button_top_margin + anch_button_height;

                // The label defaults to the first entry's rectangle, so the bounding box is still
                // well defined when no label entry exists.
                int anch_label_left = anch_button_left_margin;
                int anch_label_top = anch_button_top_margin;
                int anch_label_right = anch_img_right;
                int anch_label_bottom = anch_img_bottom;

                if (jsonLabel != null) {
                    anch_label_left = jsonLabel.optInt(StringDecoder.decode(new byte[]{}, 84));
                    anch_label_top = jsonLabel.optInt(StringDecoder.decode(new byte[]{}, 160));

                    int anch_label_width = jsonLabel.optInt(TextDecoder.decode(new byte[]{}, 160));
                    int anch_label_height = jsonLabel.optInt(StringDecoder.decode(new byte[]{}, 110));
                    anch_label_right = anch_label_left + anch_label_width;
                    anch_label_bottom = anch_label_top + anch_label_height;
                }

                int anch_logo_left = jsonAnchorHandler.optInt(TextDecoder.decode(new byte[]{}, 189));
                int anch_logo_top = jsonAnchorHandler.optInt(StringDecoder.decode(new byte[]{}, 204));
                int anch_logo_width = jsonAnchorHandler.optInt(TextDecoder.decode(new byte[]{}, 231));
                int anch_logo_height = jsonAnchorHandler.optInt(TextDecoder.decode(new byte[]{}, 235));

                int anch_logo_right = anch_logo_left + anch_logo_width;
                int anch_logo_bottom = anch_logo_top + anch_logo_height;

                // The union of three rectangles: smallest left and top, largest right and bottom.
                // For example, a logo at (10,20) size 100x50 and a button at (0,30) size 60x60
                // give left 0, top 20, right 110, bottom 90.
                int left = anch_logo_left;
                left = Math.min(left, anch_button_left_margin);
                left = Math.min(left, anch_label_left);

                int top = anch_logo_top;
                top = Math.min(top, anch_button_top_margin);
                top = Math.min(top, anch_label_top);

                int right = anch_logo_right;
                right = Math.max(right, anch_img_right);
                right = Math.max(right, anch_label_right);

                int bottom = anch_logo_bottom;
                bottom = Math.max(bottom, anch_img_bottom);
                bottom = Math.max(bottom, anch_label_bottom);

                // Continuing the example, the box is 110 wide and 70 tall.
                int templateWidth = right - left;
                int templateHeight = bottom - top;

                // This view itself is moved to the box's top-left corner by margins, so the
                // children below use coordinates relative to that corner.
                FrameLayout.LayoutParams  llparams = new FrameLayout.LayoutParams(templateWidth, templateHeight);
                llparams.topMargin = top;
                llparams.leftMargin = left;
                setLayoutParams(llparams);

                //根据左上角的坐标减去 左上角的最小数，就能得到正确的位置
                FrameLayout.LayoutParams imgRl = new FrameLayout.LayoutParams(anch_button_width, anch_button_height);
                // In the example the button sits at top 30-20=10 and left 0-0=0 inside the box.
                imgRl.topMargin = anch_button_top_margin - top;
                imgRl.leftMargin = anch_button_left_margin - left;
                bgView.setLayoutParams(imgRl);

                // With the default label rectangle this exactly overlays the background view.
                FrameLayout.LayoutParams desRl = new FrameLayout.LayoutParams( anch_label_right - anch_label_left, anch_label_bottom - anch_label_top);
                desRl.topMargin = anch_label_top - top;
                desRl.leftMargin = anch_label_left - left;
                labelView.setLayoutParams(desRl);

                // In the example the media container sits at top 0 and left 10, sized 100x50.
                FrameLayout.LayoutParams mediaLp = new FrameLayout.LayoutParams(anch_logo_width, anch_logo_height);
                mediaLp.topMargin = anch_logo_top - top;
                mediaLp.leftMargin = anch_logo_left - left;
                instance.setLayoutParams(mediaLp);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs whether or not layout was applied, pinning the wrap-content logo row to the
        // container's bottom-right corner.
        FrameLayout.LayoutParams logolp = new FrameLayout.LayoutParams(-2, -2);
        logolp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        instance.addView(logoLayout, logolp);

        setGGLogo(logoLayout);

        // All three blocks are registered as click targets, and the method reports success even
        // when the JSON was unusable.
        clickViews.add(bgView);
        clickViews.add(instance);
        clickViews.add(labelView);
        return true;
    }

    @Override
    public String getTemplateName() {
        return TextDecoder.decode(new byte[]{}, 176);
    }

    @Override
    public void createViews() {
        // These fields must exist before populate or the image and media setters touch them.
        instance = new FrameLayout(getContext());
        bgView = new View(getContext());
        labelView = new TextView(getContext());
        contentLayout = new FrameLayout(getContext());

        logoLayout = new LinearLayout(getContext());
        logoLayout.setOrientation(LinearLayout.HORIZONTAL);
        // FrameLayout draws later children on top, so the background and label blocks lie over the
        // media container.
        contentLayout.addView(instance);
        contentLayout.addView(bgView);
        contentLayout.addView(labelView);
        addView(contentLayout, new FrameLayout.LayoutParams(-2, -2));

        instance.setId(R.id.v49);
        bgView.setId(R.id.yey);
        labelView.setId(R.id.bvw);
        //背景设为透明
        bgView.setBackgroundColor(Color.TRANSPARENT);
        labelView.setBackgroundColor(Color.TRANSPARENT);
        logoLayout.setId(R.id.kmf);

        // The builder links the label, image container and logo row by the ids just assigned, so
        // those setId calls must come first.
        AdLayoutHolder.Builder cardHolder = new AdLayoutHolder.Builder(contentLayout);
        cardHolder.setTextLayoutId(R.id.bvw);
        cardHolder.setImageViewId(R.id.v49);
        cardHolder.setPrivacyLayoutId(R.id.kmf);
        patchUrl = cardHolder;
    }
}
