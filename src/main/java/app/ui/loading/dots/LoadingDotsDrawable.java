/*
 * Draws a full black screen with white text and three white dots to its right that bob up and down
 * in turn. The constructor must run initText, createCircles and createAnimators in that order. The
 * dots' positions come from x, y and textWidth, set while measuring the text, and the animators'
 * ranges come from y and textHeight. Each animator drives one dot's y through an index-bound
 * Property, and every update invalidates the drawable so draw() repaints from the Dot list.
 */
package app.ui.loading.dots;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Property;
import android.view.animation.CycleInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import app.core.base.screen.ScreenUtils;
import core.text.codec.strings.HandlerClass;

public class LoadingDotsDrawable extends Drawable implements Animatable {
    public java.lang.String TEXT;

    public Paint textPaint;
    public Paint cacheFile;


    public int x;

    public int y;
    public int textWidth;
    public int textHeight;

    public List<Dot> getTemplateName;

    public int padding = 30;
    public int radius = 8;

    public List<Property<LoadingDotsDrawable, Integer>> mode;
    public List<ValueAnimator> targetPath;

    public LoadingDotsDrawable(Activity activity, java.lang.String text) {
        this.TEXT = text;
        initText(activity);
        createCircles();
        createAnimators();
    }

    public final void initText(Activity activity) {
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(70f);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        textPaint.setStrokeWidth(7);
        textPaint.setStrokeCap(Paint.Cap.ROUND);
        computeTextBounds(activity);
    }

    /**
     * Layout uses the screen size, not the drawable's bounds. With a 1080×1920 screen and text
     * 300×50, x = 540 - 150 - 50 = 340 and y = 960 - 25 = 935, where y is the text baseline passed
     * to drawText.
     */
    public final void computeTextBounds(Activity activity) {
        Rect rect = new Rect();
        textPaint.getTextBounds(TEXT, 0, TEXT.length(), rect);
        textWidth = rect.width();
        textHeight = rect.height();

        x = (ScreenUtils.getScreenWidth(activity) / 2) - (textWidth / 2) - 50;
        y = (ScreenUtils.getScreenHeight(activity) / 2) - (textHeight / 2);
    }

    /**
     * Dots sit padding apart past the text's right edge. With the numbers above they are at x 670,
     * 700 and 730, all at y 935 with radius 8.
     */
    public final void createCircles() {
        getTemplateName = new ArrayList<>();
        getTemplateName.add(new Dot(x + textWidth + padding, y, radius));
        getTemplateName.add(new Dot(x + textWidth + padding * 2, y, radius));
        getTemplateName.add(new Dot(x + textWidth + padding * 3, y, radius));

        cacheFile = new Paint(Paint.ANTI_ALIAS_FLAG);
        cacheFile.setStyle(Paint.Style.FILL);
        cacheFile.setColor(Color.WHITE);
        cacheFile.setAntiAlias(false);
        cacheFile.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * The returned Property reads and writes the y of the dot at index, so its animator moves only
     * that dot.
     */
    public final Property<LoadingDotsDrawable, Integer> createProperty(final int index) {
        // The property name is stored encoded
        byte[] nameBytes = {113, 99, 105, 115, 120, 98, 68, 68, 10};
        final java.lang.String name = HandlerClass.NativeCache(nameBytes, 219);
        return new Property<LoadingDotsDrawable, Integer>(Integer.class, name) {
            @Override
            public Integer get(LoadingDotsDrawable object) {
                return object.syncCircle(index);
            }

            @Override
            public void set(LoadingDotsDrawable object, Integer value) {
                object.updateCircle(value, index);
            }
        };
    }

    /**
     * Indexes past the list are ignored, and syncCircle returns 0 for them.
     */
    public final void updateCircle(int value, int index) {
        if (getTemplateName != null && getTemplateName.size() > index) {
            getTemplateName.get(index).setY(value);
        }
    }

    public final int syncCircle(int index) {
        int result = 0;
        if (getTemplateName != null && getTemplateName.size() > index) {
            result = getTemplateName.get(index).getY();
        }
        return result;
    }

    @Override
    @SuppressLint("WrongConstant")
    public int getOpacity() {
        return 1;
    }

    public final void createAnimators() {
        mode = new ArrayList<>();
        mode.add(createProperty(0));
        mode.add(createProperty(1));
        mode.add(createProperty(2));

        targetPath = new ArrayList<>();
        // Integer division happens before the multiply. With textHeight 50, 50/10 = 5 gives a
        // range from y - 25 to y - 15, so 910 to 920 for y 935. A textHeight below 10 makes both
        // ends equal y, and the dots stay still.
        targetPath.add(createAnimator(PropertyValuesHolder.ofInt(mode.get(0), y - textHeight / 10 * 5, y - textHeight / 10 * 3)));
        targetPath.add(createAnimator(PropertyValuesHolder.ofInt(mode.get(1), y - textHeight / 10 * 5, y - textHeight / 10 * 3)));
        targetPath.add(createAnimator(PropertyValuesHolder.ofInt(mode.get(2), y - textHeight / 10 * 5, y - textHeight / 10 * 3)));
    }

    public final ObjectAnimator createAnimator(PropertyValuesHolder propertyValuesHolder) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(LoadingDotsDrawable.this, propertyValuesHolder);
        animator.setDuration(800);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                invalidateSelf();
            }
        });
        // CycleInterpolator(1) maps each 800 ms run to one sine period. The value goes from start
        // toward end, back past start by the same distance, and returns; with the range above, a
        // dot moves between 900 and 920.
        animator.setInterpolator(new CycleInterpolator(1));
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // start() runs over the animators already in targetPath. The one being built is not in the
        // list yet, so this call does not start it.
        start();
        return animator;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // Filling the whole canvas with black hides anything behind the drawable.
        canvas.drawColor(Color.BLACK);
        canvas.drawText(TEXT, x, y, textPaint);

        for (Dot it : getTemplateName) {
            canvas.drawCircle(it.getX(), it.getY(), it.getRadius(), cacheFile);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha and the color filter apply to the text paint only; the dots keep their own paint.
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        textPaint.setColorFilter(colorFilter);
    }

    @Override
    public void start() {
        if (targetPath != null) {
            for (ValueAnimator it : targetPath) {
                it.start();
            }
        }
    }

    @Override
    public void stop() {
        if (targetPath != null) {
            for (ValueAnimator it : targetPath) {
                // end() jumps each animator to its final value instead of leaving it mid-way.
                it.end();
            }
        }
    }

    @Override
    public boolean isRunning() {
        // Only the first animator's state is read.
        return targetPath != null && targetPath.get(0).isRunning();
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);

        // Stopping first means the restart below does not begin while the earlier runs are still
        // active.
        if (isRunning()) {
            stop();
        }
        startAnimations();
    }

    public final void startAnimations() {
        if (targetPath != null) {
            Handler handler = new Handler(Looper.getMainLooper());
            // Stagger the dots so they bounce one after another
            for (int i = 0; i < targetPath.size(); i++) {
                final int index = i;
                // Dot i starts i × 100 ms later, so the three dots start at 0, 100 and 200 ms.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        targetPath.get(index).start();
                    }
                }, i * 100);
            }
        }
    }

    /**
     * Only y changes after construction; x and radius stay as createCircles set them.
     */
    public class Dot {

        public int getX;

        public int getY;

        public int getRadius;

        public Dot(int getX, int getY, int getRadius) {
            this.getX = getX;
            this.getY = getY;
            this.getRadius = getRadius;
        }

        public int getY() {
            return getY;
        }

        public int getRadius() {
            return getRadius;
        }

        public void setY(int getY) {
            this.getY = getY;
        }

        public int getX() {
            return getX;
        }
    }

}
