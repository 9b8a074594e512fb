/*
 * Tests DelayScheduler's one-shot timers, repeating schedules and intervals on Robolectric's
 * paused main looper, recording each callback's name in calls. The cancel in @After clears the
 * shared scheduler so one test's pending tasks do not fire in the next.
 */
package com.zalvivio.driver.carmanager.timer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DelaySchedulerTest {

    private final List<String> calls = new ArrayList<>();

    private DelayScheduler.TimerCallback record(final String name) {
        return new DelayScheduler.TimerCallback() {
            @Override
            public void onTick(long time) {
                calls.add(name);
            }

            @Override
            public void onTimeout(long time) {
                calls.add(name + " timeout");
            }
        };
    }

    private void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @After
    public void stop() {
        DelayScheduler.cancel();
    }

    @Test
    public void aTimerFiresOnceAScheduleTimesOutThenTicksEveryDelayAndAnIntervalTicks() {
        DelayScheduler.getInstance().timer(1000, record("once"));
        DelayScheduler.getInstance().schedule(3500, record("refresh"));
        DelayScheduler.getInstance().startTimer(3000, record("poll"));
        // At 3499 ms the 1000 ms timer has timed out once and the 3000 ms startTimer has ticked
        // once; the 3500 ms schedule has not fired yet.
        advance(3499);
        assertEquals(List.of("once timeout", "poll"), calls);
        // At 10500 ms the schedule has timed out at 3500 and ticked at 7000 and 10500, and poll
        // has ticked at 6000 and 9000, which interleaves as asserted.
        advance(7001);
        assertEquals(List.of("once timeout", "poll", "refresh timeout", "poll", "refresh", "poll", "refresh"), calls);
    }

    @Test
    public void clearTimerStopsEveryPendingTask() {
        DelayScheduler.getInstance().timer(2000, record("timer"));
        DelayScheduler.getInstance().interval(500, record("tick"));
        // After 500 ms the interval has ticked once; clearTimer then drops it and the 2000 ms
        // timer, so nothing more is recorded.
        advance(500);
        DelayScheduler.getInstance().clearTimer();
        advance(5000);
        assertEquals(List.of("tick"), calls);
    }
}
