/* Stand-in for the ad mediation SDK (an outside ad service, not to be had here): called members only. */
package com.xiaomi.ad.mediation;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/** The stand-in's ad: a plain box of the config's size naming its placement, with a close mark. */
public class MMAdView extends FrameLayout {
    public interface Events { void onShow(); void onClick(); void onClose(); }

    public final TextView close;
    private boolean shown;

    public MMAdView(Context context, String placementId, MMAdConfig config, final Events events) {
        super(context);
        int w = config.viewWidth > 0 ? config.viewWidth : config.imageWidth;
        int h = config.viewHeight > 0 ? config.viewHeight : config.imageHeight;
        setLayoutParams(new ViewGroup.LayoutParams(w > 0 ? w : -1, h > 0 ? h : -2));
        setBackgroundColor(Color.DKGRAY);
        TextView label = new TextView(context);
        label.setTextColor(Color.WHITE);
        label.setText("AD " + placementId);
        addView(label, new LayoutParams(-2, -2, Gravity.CENTER));
        close = new TextView(context);
        close.setTextColor(Color.WHITE);
        close.setText("X");
        addView(close, new LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) { events.onClick(); }
        });
        close.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(MMAdView.this);
                events.onClose();
            }
        });
        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override public void onViewAttachedToWindow(View v) {
                if (!shown) { shown = true; events.onShow(); }
            }
            @Override public void onViewDetachedFromWindow(View v) { }
        });
    }

    /** Loads answer later on the main thread, as a network SDK does. */
    public static void answer(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static boolean missing(String placementId) {
        return placementId == null || placementId.length() == 0;
    }

    public static void remove(View v) {
        if (v != null && v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
    }
}
