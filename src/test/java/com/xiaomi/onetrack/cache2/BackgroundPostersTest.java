/*
 * Checks that each of three posting entry points runs its tasks on one worker thread that is not
 * the caller's, in the order they were posted. A shared helper takes a poster as a method
 * reference, posts two tasks that record their threads, and waits on a latch. The test then runs
 * the helper for each poster in turn.
 */
package com.xiaomi.onetrack.cache2;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.xiaomi.onetrack.db.thread.BackgroundHandler;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The three background posters (job 7): each runs its tasks, in order, on one thread of its own. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundPostersTest {

    /**
     * Both tasks count down a latch of two, so the await passes only once both have run. The
     * second task checks that the first already stored its thread, which is how order is checked.
     * Equal recorded threads show that one thread serves the poster. If the inner assertion
     * throws, its countDown is skipped, so that failure shows up as the 5-second await timing out.
     */
    private static void assertRunsInOrderOnOwnThread(Consumer<Runnable> poster) throws Exception {
        CountDownLatch done = new CountDownLatch(2);
        AtomicReference<Thread> first = new AtomicReference<>();
        AtomicReference<Thread> second = new AtomicReference<>();
        poster.accept(() -> {
            first.set(Thread.currentThread());
            done.countDown();
        });
        poster.accept(() -> {
            assertTrue(first.get() != null);
            second.set(Thread.currentThread());
            done.countDown();
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertSame(first.get(), second.get());
        assertNotSame(Thread.currentThread(), first.get());
    }

    @Test
    public void postersRunTasksOnTheirOwnThread() throws Exception {
        assertRunsInOrderOnOwnThread(SimpleHandlerPoster::post);
        assertRunsInOrderOnOwnThread(HandlerThreadPoster::post);
        assertRunsInOrderOnOwnThread(BackgroundHandler::post);
    }
}
