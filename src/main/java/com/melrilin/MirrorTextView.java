/*
 * Pairs this text view with a second, plain TextView built from the same attributes, and passes
 * draw, layout, measure and layout-params calls on to it so both views share the same position and
 * size. The mirror gets its text from this view during measurement. It is painted first, so this
 * view's own text lands on top.
 */
package com.melrilin;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

// Draws a second TextView under this one, keeping its text, layout and size in sync.
public class MirrorTextView extends TextView {
    public TextView mirror;

    public MirrorTextView(Context context) {
        this(context, null);
    }

    public MirrorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mirror = new TextView(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Drawing the mirror before calling super places it beneath this view's glyphs; reversing
        // the order would cover this view.
        mirror.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top,
                         int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mirror.layout(left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec,
                          int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        CharSequence mirrorText = mirror.getText();

        // Keep the mirror text in sync with the real text.
        if (null == mirrorText || !mirrorText.equals(this.getText())) {
            mirror.setText(getText());
            // Text changes are only noticed during a measure pass, so a redraw is requested to
            // show the updated mirror.
            postInvalidate();
        }
        mirror.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        mirror.setLayoutParams(params);
    }
}
