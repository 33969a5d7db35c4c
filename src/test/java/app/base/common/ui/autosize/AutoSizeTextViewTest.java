/*
 * Tests AutoSizeTextView, which picks its text size while drawing so that the text fits
 * mContentWidth. The size is clamped between a minimum and a maximum given by attributes. The
 * tests set mContentWidth directly, call onDraw on a small bitmap canvas, and read back
 * getTextSize. The first test pins the attribute parsing and both clamps. The second shows that a
 * short text grows back after a long one rather than keeping the shrunken size.
 */
package app.base.common.ui.autosize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.jh.qqttl.mi.GameActivity;
import com.jh.qqttl.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

// text widths are measured by the native graphics
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class AutoSizeTextViewTest {

    @Test
    public void attrsSetMarginMaxAndMinAndDrawingKeepsTheSizeWithinThem() {
        Activity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        // The dp attributes come back in pixels, so each expected value is its dp figure times
        // density.
        float density = activity.getResources().getDisplayMetrics().density;
        // Going by the assertions below, the three attributes give a margin of 3dp, a maximum of
        // 20dp and a minimum of 7dp.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.wz3, "3dp")
                .addAttribute(R.attr.amw, "20dp")
                .addAttribute(R.attr.czc, "7dp")
                .build();
        AutoSizeTextView view = new AutoSizeTextView(activity, attrs);
        assertEquals(3 * density, view.getmMargin(), 0.01f);
        assertEquals(20 * density, view.getmMaxTextSize(), 0.01f);
        assertEquals(7 * density, view.getmMinTextSize(), 0.01f);

        view.setText("ad");
        view.mContentWidth = 10000;
        // The paint starts at 200dp, well above the maximum. Even with 10000 px of room, the draw
        // must bring the size down to 20dp.
        view.getPaint().setTextSize(200 * density);
        view.onDraw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
        assertEquals(20 * density, view.getTextSize(), 0.01f);

        // At one pixel wide nothing fits, so the size drops to the 7dp floor and no lower.
        view.mContentWidth = 1;
        view.onDraw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
        assertEquals(7 * density, view.getTextSize(), 0.01f);
    }

    @Test
    public void aShortTextAfterALongOneGrowsBackToTheMaximum() {
        Activity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        AutoSizeTextView view = new AutoSizeTextView(activity);
        // -2 is WRAP_CONTENT for both width and height.
        view.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
        Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        view.mContentWidth = 200;
        view.setText("a long notice text that does not fit on one line at all");
        view.onDraw(canvas);
        // The long text is expected to shrink below the maximum within 200 px.
        float shrunk = view.getTextSize();
        view.setText("ok");
        view.onDraw(canvas);
        assertTrue(view.getTextSize() > shrunk);
        // No attributes were given here, so the maximum is whatever the view uses by default.
        assertEquals(view.getmMaxTextSize(), view.getTextSize(), 0.01f);
    }
}
