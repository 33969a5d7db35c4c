/*
 * Tests CountDownRingView's timing. start(0) runs the whole set length, while a non-zero argument
 * is taken as the time left. onStart is recorded first, and onFinish follows when the time runs
 * out on the main looper. The last test checks that MirrorTextView copies its text to its mirror.
 */
package com.galbelio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.melrilin.MirrorTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CountDownRingViewTest {

    private final List<String> calls = new ArrayList<>();

    private CountDownRingView ring(long length) {
        CountDownRingView view = new CountDownRingView(RuntimeEnvironment.getApplication());
        view.setTimeLength(length);
        view.setCountDownTimerListener(new CountDownRingView.CountDownListener() {
            @Override
            public void onFinish() {
                calls.add("finish");
            }

            @Override
            public void onStart() {
                calls.add("start");
            }
        });
        return view;
    }

    @Test
    public void runsTheWholeLengthFromZero() {
        // Length 1000 from 0: after 900 ms only "start" is recorded. 200 ms more passes the 1000
        // ms mark, and "finish" follows.
        ring(1000).start(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertEquals(List.of("start"), calls);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(List.of("start", "finish"), calls);
    }

    @Test
    public void resumesWithTheRemainingTime() {
        // Length 5000 with start(400) finishes within 500 ms, so 400 is used as the time left, not
        // subtracted from 5000.
        ring(5000).start(400);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(List.of("start", "finish"), calls);
    }

    @Test
    public void mirrorTextViewKeepsItsMirrorInStep() {
        MirrorTextView view = new MirrorTextView(RuntimeEnvironment.getApplication());
        view.setText("Level 3");
        // Zero measure specs are UNSPECIFIED with size 0; the mirror's text is read after this
        // pass.
        view.measure(0, 0);
        assertEquals("Level 3", view.mirror.getText().toString());
    }
}
