package com.zalvivio.driver.carmanager.timer;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's one timer, shared by every screen: its tasks run on the main thread, times are in
 * milliseconds. {@link #timer} fires once; {@link #schedule}, {@link #interval} and
 * {@link #startTimer} every period until {@link #cancel} or {@link #clearTimer}, which stop all.
 */
public class DelayScheduler {

    /**
     * The callback of a task: a one-shot task calls onTimeout (which ticks), a repeating one onTick;
     * a scheduled one onTimeout the first time and onTick after.
     */
    public abstract static class TimerCallback {
        public void onTick(long time) {
        }

        public void onTimeout(long time) {
            // A one-shot callback that overrides only onTick still fires.
            onTick(time);
        }
    }

    private static DelayScheduler instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Runnable> tasks = new ArrayList<>();

    private DelayScheduler() {
    }

    /**
     * Synchronized so the lazy instance is created only once across threads.
     */
    public static synchronized DelayScheduler getInstance() {
        if (instance == null) {
            instance = new DelayScheduler();
        }
        return instance;
    }

    /** Stops every pending task. */
    public static void cancel() {
        getInstance().clearTimer();
    }

    public void clearTimer() {
        // The instance is shared, so this stops every screen's tasks, not just the caller's.
        for (Runnable task : tasks) {
            handler.removeCallbacks(task);
        }
        tasks.clear();
    }

    /** Calls back every delay milliseconds, the first time after one delay, with onTimeout. */
    public void schedule(long delay, TimerCallback callback) {
        post(delay, delay, true, callback);
    }

    /** Calls back once, after delay milliseconds. */
    public void timer(long delay, TimerCallback callback) {
        post(delay, -1, true, callback);
    }

    /** Calls back every period milliseconds, the first time after one period. */
    public void interval(long period, TimerCallback callback) {
        post(period, period, false, callback);
    }

    public void startTimer(long period, TimerCallback callback) {
        post(period, period, false, callback);
    }

    private void post(long delay, final long period, final boolean timeoutFirst, final TimerCallback callback) {
        Runnable task = new Runnable() {
            // Starts true for interval and startTimer, so they only ever call onTick. schedule and
            // timer start false, so their first run calls onTimeout.
            private boolean timedOut = !timeoutFirst;

            @Override
            public void run() {
                long now = System.currentTimeMillis();
                // A one-shot task forgets itself. A repeating one reposts before its callback, so
                // clearTimer called inside the callback still removes the next run. Periods count
                // from each run's start.
                if (period < 0) {
                    tasks.remove(this);
                } else {
                    handler.postDelayed(this, period);
                }
                if (timedOut) {
                    callback.onTick(now);
                } else {
                    timedOut = true;
                    callback.onTimeout(now);
                }
            }
        };
        // Added before posting so clearTimer finds it even before its first run.
        tasks.add(task);
        // A negative delay becomes 0, so the task runs on the main thread's next pass.
        handler.postDelayed(task, Math.max(0, delay));
    }
}
