/*
 * Rewrites one measure spec to an exact size derived from the other before the normal FrameLayout
 * measure, which then lays the children out in that box.
 */
package com.ttyldd;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout that keeps width:height at a ratio: with orientation 0 its height follows its
 * width, otherwise its width follows its height. A ratio of 0 leaves the size as measured.
 */
public class RatioFrameLayout extends FrameLayout {

    public float ratio;
    public int screenOrientation;

    public RatioFrameLayout(Context context) {
        super(context);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        // Requests a new layout so that the change takes effect on the next pass; the orientation
        // setter does the same.
        requestLayout();
    }

    public void setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio > 0) {
            if (screenOrientation == 0 && MeasureSpec.getSize(widthMeasureSpec) > 0) {
                int width = MeasureSpec.getSize(widthMeasureSpec);
                // Width over ratio, rounded: a width of 300 and a ratio of 1.5 give an exact
                // height of 200.
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.round(width / ratio), MeasureSpec.EXACTLY);
            } else if (screenOrientation != 0 && MeasureSpec.getSize(heightMeasureSpec) > 0) {
                int height = MeasureSpec.getSize(heightMeasureSpec);
                // Height times ratio: a height of 400 and a ratio of 0.75 give an exact width of
                // 300. A spec of size 0 on the driving side leaves both specs unchanged.
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(Math.round(height * ratio), MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
