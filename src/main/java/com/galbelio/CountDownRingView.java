/*
 * Draws a circular countdown: a filled background disc, a progress ring that grows clockwise from
 * the top, and centered text, with colors, stroke width, text and text size read from XML
 * attributes. Calling start(millis) runs an Android CountDownTimer that ticks every 50 ms; each
 * tick rewrites the shared fields sweepAngle and text and calls invalidate() so onDraw repaints
 * from them. The sweep is the elapsed fraction of timeLength, so setTimeLength should be called
 * before start for the ring to match the requested duration. A registered CountDownListener hears
 * onStart when start begins and onFinish when the timer runs out.
 */
package com.galbelio;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.jh.qqttl.mi.R;

import app.ads.view.slot.Logger2;
import app.base.base.util.util.StringDecoder;
import app.base.base.util.util.TextDecoder;

public class CountDownRingView extends View {

    private final static String TAG = CountDownRingView.class.getSimpleName();
    private static final int DEFAULT_BACKGROUND_COLOR = 0x50555555;
    private static final int DEFAULT_PROGRESS_COLOR = 0xFF6ADBFE;
    private static final float DEFAULT_STROKE_WIDTH = 5;
    private static final float DEFAULT_TEXT_SIZE = 50;
    private static final int DEFAULT_TEXT_COLOR = 0xFFFFFFFF;
    /**
     * Ring sweep in degrees, from 0 (nothing elapsed) to 360 (finished), written by start and the
     * timer and read only by onDraw.
     */
    private float sweepAngle = 0;
    private int backgroundColor;
    private float strokeWidth;
    private int progressColor;
    private float textSize;
    private int textColor;
    private String defaultText = "";
    /**
     * Text drawn in the center; it is replaced with the remaining whole seconds on every tick.
     */
    private String text;
    private Paint arcPaint;
    private Paint fillPaint;
    private TextPaint textPaint;
    private StaticLayout layout;
    private CountDownListener listener;
    //默认总倒计时5秒
    private long timeLength = 5000;
    /**
     * Replaced by each start call; cancel() and start() stop the previous instance through this
     * field.
     */
    public CountDownTimer timer = null;

    public CountDownRingView(Context context) {
        this(context, null);
    }

    public CountDownRingView(Context context, AttributeSet attrs) {
        super(context, attrs);

        //读取xml中的属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{
                R.attr.f0y, R.attr.egw, R.attr.vb8, R.attr.p94, R.attr.ack, R.attr.s7z});
        // Each index passed to the TypedArray getters is a position in the attribute array above:
        // 0 background color, 1 progress color, 2 stroke width, 3 text, 4 text color, 5 text size.
        backgroundColor = typedArray.getColor(0, DEFAULT_BACKGROUND_COLOR);
        strokeWidth = typedArray.getDimension(2, DEFAULT_STROKE_WIDTH);
        progressColor = typedArray.getColor(1, DEFAULT_PROGRESS_COLOR);
        text = typedArray.getString(3);
        if (text == null) {
            text = defaultText;
        }

        textSize = typedArray.getDimension(5, DEFAULT_TEXT_SIZE);
        textColor = typedArray.getColor(4, DEFAULT_TEXT_COLOR);
        //回收
        typedArray.recycle();

        //初始化画笔(圆环画笔|背景画笔|字体画笔)
        initPaints();
    }

    //初始化画笔
    private void initPaints() {
        //背景画笔 用于绘制内部背景
        fillPaint = new Paint();
        //设置抗锯齿
        fillPaint.setAntiAlias(true);
        //设置防抖动
        fillPaint.setDither(true);
        fillPaint.setColor(backgroundColor);
        //填充
        fillPaint.setStyle(Paint.Style.FILL);

        //字体画笔
        textPaint = new TextPaint();
        //设置抗锯齿
        textPaint.setAntiAlias(true);
        //设置防抖动
        textPaint.setDither(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        //字体居中
        textPaint.setTextAlign(Paint.Align.CENTER);

        //圆环画笔
        arcPaint = new Paint();
        //设置抗锯齿
        arcPaint.setAntiAlias(true);
        //设置防抖动
        arcPaint.setDither(true);
        arcPaint.setColor(progressColor);
        arcPaint.setStrokeWidth(strokeWidth);
        //勾边
        arcPaint.setStyle(Paint.Style.STROKE);

        //字体宽度
        int textWidth = (int) textPaint.measureText(text);
        //StaticLayout对象 用于测量初始文字的宽高
        layout = new StaticLayout(text, textPaint, textWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // The background radius is half the shorter side; for 200x100 this gives q = 50, centered
        // at (100, 50).
        int q = Math.min(width, height);
        int w = width / 2;
        int h = height / 2;
        q/=2;

        //画出内背景
        canvas.drawCircle(w, h, q, fillPaint);

        //画出圆环
        RectF rectF;
        // The ring's bounding box is the square of side 2q around the center, inset by half the
        // stroke so the stroke stays inside the view; for 200x100 with stroke 5 the box is (52.5,
        // 2.5, 147.5, 97.5).
        if (width > height) {
            //宽大于高 按高进行绘制
            rectF = new RectF(w - q + strokeWidth / 2, 0 + strokeWidth / 2, w + q - strokeWidth / 2, height - strokeWidth / 2);
        } else {
            //宽小于或等于高 按宽进行绘制
            rectF = new RectF(0 + strokeWidth / 2, h - q + strokeWidth / 2, width - strokeWidth / 2, h - strokeWidth / 2 + q);
        }
        // A start angle of -90 puts the arc's origin at 12 o'clock, and a positive sweep runs
        // clockwise.
        canvas.drawArc(rectF, -90, sweepAngle, false, arcPaint);

        // The baseline is moved down by half the text size and up by the descent so the digits sit
        // roughly in the vertical middle.
        canvas.drawText(text, w, h - textPaint.descent() + textPaint.getTextSize() / 2, textPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int w;
        int h;

        //确定测量宽度
        if (widthMode == MeasureSpec.EXACTLY) {
            w = widthSize;
        } else {
            // For AT_MOST and UNSPECIFIED modes the size falls back to the construction-time text
            // layout, whatever the parent limit is.
            w = layout.getWidth();
        }

        //确定测量高度
        if (heightMode == MeasureSpec.EXACTLY) {
            //精确模式 直接使用测量的大小
            h = heightSize;
        } else {
            h = layout.getHeight();
        }

        //设置测量宽高
        setMeasuredDimension(w, h);
    }

    public void setCountDownTimerListener(CountDownListener listener) {
        this.listener = listener;
    }

    public void setEndText(String str) {
        this.text = str;
        // Only when str matches the decoded value is the text size changed to 35 pixels; nothing
        // here restores the earlier size.
        if (textPaint != null && !TextUtils.isEmpty(str) && str.equals(StringDecoder.decode(new byte[] {}, 88))) {
            textPaint.setTextSize(35);
        }
        invalidate();
    }

    public void setTimeLength(long timeLength) {
        this.timeLength = timeLength;
        // Integer division shows whole seconds, so 5000 and 5999 both display "5".
        this.text = String.valueOf(timeLength / 1000);
        invalidate();
    }

    // 启动倒计时
    public void start(long millis) {
        if (listener != null) {
            listener.onStart();
        }

        // Cancelling first ensures a restart does not leave two timers writing the same fields.
        if (timer != null) {
            timer.cancel();
        }

        if (millis > 0) {
            // Resuming mid-way starts the ring at the elapsed share: timeLength 5000 and millis
            // 2000 give 360 × 3000 / 5000 = 216 degrees and text "2".
            sweepAngle = 360.f * ((float)(timeLength - millis) / timeLength);
            // 当前数字
            text = String.valueOf(millis / 1000);
            if (text.equals(StringDecoder.decode(new byte[] {}, 89))) {
                // millis / 50 > 0 holds for millis of 50 or more, so the substitute text is used
                // only while at least one tick interval remains.
                if (millis / 50>0) {
                    text = StringDecoder.decode(new byte[] {}, 119);
                }
            }
            // 提醒重绘
            invalidate();
        } else {
            sweepAngle = 0;
            millis = 0;
        }

        Logger2.getTemplateName(TAG,
                (StringDecoder.decode(new byte[] {}, 134) + timeLength + TextDecoder.decode(new byte[] {}, 212) + millis));

        // A non-positive millis starts a fresh full countdown of timeLength with a 50 ms tick
        // interval.
        timer = new CountDownTimer(millis > 0 ? millis : timeLength, 50) {
            @Override
            public void onTick(long l) {
                // l is the time remaining, so the sweep grows as l shrinks; with timeLength 5000
                // and l 1250 it is 270 degrees.
                sweepAngle = 360.f * ((float)(timeLength - l) / timeLength);
                text = String.valueOf(l / 1000);
                if (text.equals(StringDecoder.decode(new byte[] {}, 214))) {
                    if (l / 50>0) {
                        text = TextDecoder.decode(new byte[] {}, 92);
                    }
                }
                invalidate();
            }

            @Override
            public void onFinish() {
                // The ring is forced to a full circle because the last tick can arrive before the
                // remaining time reaches zero.
                sweepAngle = 360;
                invalidate();
                if (listener != null) {
                    listener.onFinish();
                }
            }
        }.start();
    }

    /**
     * Stops ticks and onFinish, leaving the ring and text as last drawn; the listener is not
     * called.
     */
    public void cancel() {
        if (timer != null) {
            timer.cancel();
        }
    }

    // 倒计时回调
    public interface CountDownListener {
        void onFinish();
        void onStart();
    }
}
