/*
 * Keeps a total and a remaining count of seconds, and reschedules one Runnable on a main-looper
 * Handler every 1000 ms while running. start resets the remaining count, reports running true and
 * posts the first tick. Each tick decrements the count, redraws and reports the new value, then
 * stops at 0, which reports running false. The ring is a grey circle with an orange arc from the
 * top, sized by remaining over total.
 */
package com.zalvivio.driver.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/**
 * A countdown ring: started with a number of seconds, it counts down once a second, shows the
 * seconds left in its centre and reports each second, and its start and end, to its listener.
 */
public class RoundProgressBar extends View {

    public interface ProgressListener {
        /** Seconds left; 0 when the countdown ends. */
        void onTimeChanged(long secondsLeft);

        /** True when the countdown starts, false when it ends or is stopped. */
        void onStateChanged(boolean running);
    }

    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ProgressListener listener;
    private long total = 15;
    private long left;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // The first tick comes a full second after start, so with total 15 the listener hears
            // 14 first and 0 after 15 seconds.
            left--;
            invalidate();
            if (listener != null) {
                listener.onTimeChanged(left);
            }
            if (left <= 0) {
                stop();
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public RoundProgressBar(Context context) {
        super(context);
        init();
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
        text.setColor(Color.rgb(0xff, 0x7e, 0x00));
        text.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgressListener(ProgressListener listener) {
        this.listener = listener;
    }

    /** The countdown's length in seconds. */
    public void setTime(long seconds) {
        // Also sets left, so the ring shows full before start. It does not stop a countdown
        // already running; that one carries on from the new value.
        this.total = seconds;
        this.left = seconds;
        invalidate();
    }

    public long getTimeLeft() {
        return left;
    }

    public boolean isRunning() {
        return running;
    }

    public void start() {
        // Stopping first drops any pending tick, so a second start never leaves two ticks posted.
        // If a countdown was running, the listener hears false before true.
        stop();
        left = total;
        running = true;
        if (listener != null) {
            listener.onStateChanged(true);
        }
        handler.postDelayed(tick, 1000);
        invalidate();
    }

    public void stop() {
        handler.removeCallbacks(tick);
        // The state change fires only on a real transition, so stop on an idle bar reports
        // nothing.
        if (running) {
            running = false;
            if (listener != null) {
                listener.onStateChanged(false);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending tick so the handler holds no reference to a detached view. running
        // keeps its value and the listener is not told.
        handler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by the stroke width keeps the whole ring stroke inside the view's edges.
        float inset = ring.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        ring.setColor(Color.rgb(0xe5, 0xe5, 0xe5));
        canvas.drawOval(bounds, ring);
        ring.setColor(Color.rgb(0xff, 0x7e, 0x00));
        // The sweep is 360 × left / total degrees clockwise from 12 o'clock; for example, 5 of 15
        // gives 120. total 0 draws no arc.
        canvas.drawArc(bounds, -90, total == 0 ? 0 : 360f * left / total, false, ring);
        text.setTextSize(getHeight() / 3f);
        canvas.drawText(left + "s", getWidth() / 2f, getHeight() / 2f + text.getTextSize() / 3f, text);
    }
}
