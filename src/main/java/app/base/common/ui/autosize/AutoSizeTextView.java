/*
 * Shrinks the view's font so its text fits the measured width. onMeasure records the available
 * width minus a margin. onDraw measures the text at the maximum size, scales the size down in
 * proportion if it overflows, clamps it to the minimum and maximum, applies it in pixels and then
 * draws. init sets the bounds and margin from dp defaults, and layout attributes can override
 * them.
 */
package app.base.common.ui.autosize;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.jh.qqttl.mi.R;

import app.ui.card.holder.AdConfig;
import app.ads.view.slot.Logger2;
import app.lib.core.text.crypt.Strings;

@SuppressLint("AppCompatCustomView")
public class AutoSizeTextView extends TextView {

  public float mMinTextSize = 4;

  public float mMaxTextSize = 10;

  public float mMargin = 6;

  /**
   * Pixel width available for text, set in onMeasure; zero until the first measure.
   */
  public int mContentWidth;

  public AutoSizeTextView(Context context) {
    this(context, null);
    init(context, null);
  }

  public AutoSizeTextView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
    init(context, attrs);
  }

  public AutoSizeTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context, attrs);
  }

  public float getmMargin() {
    return mMargin;
  }

  public float getmMaxTextSize() {
    return mMaxTextSize;
  }

  public float getmMinTextSize() {
    return mMinTextSize;
  }

  @Override
  public void onDraw(Canvas canvas) {

    // 最小字体大小/最大字体大小/容器大小
    float textSize = mMaxTextSize;
    // A copy, so trying the maximum size leaves the view's own paint untouched.
    Paint paint = new Paint(getPaint());
    paint.setTextSize(textSize);
    float measureTextWidth = measureTextWidth(paint, getText().toString());
    if (measureTextWidth > mContentWidth) {
      // Text width scales linearly with size; e.g. 300 px at size 42 in a 210 px width gives 210 /
      // (300 / 42) = 29.4.
      textSize = mContentWidth / (measureTextWidth / textSize);
    }
    // Clamping also catches a negative content width (spec size below the margin), which would
    // make the scaled size negative.
    if (textSize < mMinTextSize) {
      textSize = mMinTextSize;
    }
    if (textSize > mMaxTextSize) {
      textSize = mMaxTextSize;
    }
    Logger2.log(Strings.getString(new byte[]{}, 138), Strings.getString(new byte[]{}, 242) + textSize);
    Logger2.log(Strings.getString(new byte[]{}, 220), Strings.getString(new byte[]{}, 101) + mMaxTextSize);
    setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    super.onDraw(canvas);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // Uses the spec size, not the width super measured.
    mContentWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) - mMargin);
  }

  public void setmMargin(float mMargin) {
    this.mMargin = mMargin;
  }

  public void setmMaxTextSize(float mMaxTextSize) {
    this.mMaxTextSize = mMaxTextSize;
  }

  public void setmMinTextSize(float mMinTextSize) {
    this.mMinTextSize = mMinTextSize;
  }

  /**
   * Rounds each character's width up before summing, so the total can slightly exceed the real run
   * width; null or empty text gives 0.
   */
  public int measureTextWidth(final Paint paint, final String str) {
    int iRet = 0;
    if (str != null && str.length() > 0) {
      int len = str.length();
      float[] widths = new float[len];
      paint.getTextWidths(str, widths);
      for (int j = 0; j < len; j++) {
        iRet += (int) Math.ceil(widths[j]);
      }
    }
    return iRet;
  }

  public final void init(Context context, AttributeSet attrs) {
    mMinTextSize = AdConfig.dp2px(context, 8);
    mMaxTextSize = AdConfig.dp2px(context, 14);
    mMargin = AdConfig.dp2px(context, 6);
    if (attrs != null) {
      TypedArray a = context.obtainStyledAttributes(attrs, new int[]{
              R.attr.wz3,
              R.attr.amw,
              R.attr.czc,
      });
      // Indices follow the array order: the third entry sets the minimum, the second the maximum
      // and the first the margin, each falling back to its dp default.
      mMinTextSize = a.getDimension(2, mMinTextSize);
      mMaxTextSize = a.getDimension(1, mMaxTextSize);
      mMargin = a.getDimension(0, mMargin);
      a.recycle();
    }
  }
}
