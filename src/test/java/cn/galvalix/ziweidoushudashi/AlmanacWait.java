/*
 * Polls a condition up to 100 times, sleeping 50 ms and draining the main looper each time, about
 * five seconds in all, then asserts it once more.
 */
package cn.galvalix.ziweidoushudashi;

import android.os.Looper;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Waits (bounded) for the server's answers to reach the main thread. */
final class AlmanacWait {
    static void until(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("condition not met in time", condition.call());
    }
}
