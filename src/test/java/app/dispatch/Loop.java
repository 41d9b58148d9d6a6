/*
 * A test helper that polls done up to 1000 times and fails if it never holds, so the wait is about
 * ten seconds of real time.
 */
package app.dispatch;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Runs the main looper, its clock moving step ms a turn, until done. */
final class Loop {
    static void until(Callable<Boolean> done, long step) throws Exception {
        for (int i = 0; i < 1000; i++) {
            // The real sleep gives loader threads time to run. The check comes after idling, so
            // posted callbacks have already run, and until(() -> true, step) amounts to a single
            // turn.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            if (done.call()) {
                return;
            }
        }
        fail();
    }
}
