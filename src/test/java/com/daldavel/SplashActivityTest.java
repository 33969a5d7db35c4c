/*
 * Tests SplashActivity, which shows the message from its launch intent and finishes either on its
 * button or on a touch outside the window. open() puts the message under the extra key and runs
 * the activity through setup.
 */
package com.daldavel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.jh.qqttl.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import adlib.codec.text.impl.strings.StringDecoder;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private SplashActivity open(String message) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class);
        intent.putExtra(StringDecoder.decode(new byte[]{}, 221), message);
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheMessageAndClosesOnTheButton() {
        SplashActivity activity = open("server maintenance at 3:00");
        assertEquals("server maintenance at 3:00", ((TextView) activity.findViewById(R.id.s8n)).getText().toString());
        activity.findViewById(R.id.e7w).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closesOnATouchOutside() {
        SplashActivity activity = open("hello");
        long now = SystemClock.uptimeMillis();
        // An ACTION_OUTSIDE event is passed straight to onTouchEvent rather than dispatched
        // through the window.
        activity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void statusBarHeightFallsBackTo30dpWhenTheLookupFails() {
        SplashActivity activity = open("x");
        float density = activity.getResources().getDisplayMetrics().density;
        // The fallback is 30 dp rounded to whole pixels: at density 1.0, (int) (30 × 1.0 + 0.5) =
        // 30. The delta of 1 allows for a rounding difference.
        assertEquals((int) (30 * density + 0.5f), activity.getStatusBarHeight(), 1);
    }
}
