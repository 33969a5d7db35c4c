/*
 * Tests LoadingDotsDrawable, which draws three dots beside a text and animates them. Each dot has
 * its own property in mode that sets its value, and syncCircle reads that value back by dot index.
 */
package app.ui.loading.dots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;

import com.jh.qqttl.mi.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoadingDotsDrawableTest {

    @Test
    public void loadingScreenBouncesThreeDotsBesideTheText() {
        Activity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        LoadingDotsDrawable drawable = new LoadingDotsDrawable(activity, "Loading");
        assertEquals(3, drawable.getTemplateName.size());
        assertTrue(drawable.isRunning());

        // each dot's property moves that dot only
        int second = drawable.syncCircle(1);
        // Dot 0 is set to dot 1's value plus 40. Reading both back gives second + 40 for dot 0 and
        // an unchanged value for dot 1, so the properties do not share state.
        drawable.mode.get(0).set(drawable, second + 40);
        assertEquals(second + 40, drawable.syncCircle(0));
        assertEquals(second, drawable.syncCircle(1));

        // Bounds are set and 300 ms of animation run before drawing into a 400 by 300 bitmap. The
        // test checks only that draw completes.
        drawable.setBounds(0, 0, 400, 300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        drawable.draw(new Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)));

        drawable.stop();
        assertFalse(drawable.isRunning());
    }
}
