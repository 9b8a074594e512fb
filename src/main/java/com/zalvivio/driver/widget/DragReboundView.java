package com.zalvivio.driver.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The slider of a passenger's card: the driver drags the handle (the first child) to the end
 * to confirm the passenger boarded, or, once arrived, got off. Released at the end, it reports
 * onRebound with true for the arrival and false for the drop-off; released anywhere, the handle
 * springs back to the start.
 */
public class DragReboundView extends FrameLayout {

    public interface OnReboundListener {
        void onRebound(View view, boolean arriveFlag);
    }

    private OnReboundListener listener;
    /**
     * The first completed slide flips this to true; only setOnArrived sets it back.
     */
    private boolean onArrived;
    private float downX;

    public DragReboundView(Context context) {
        super(context);
    }

    public DragReboundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** True once the passenger is on board: the next slide drops them off. */
    public void setOnArrived(boolean onArrived) {
        this.onArrived = onArrived;
    }

    public void setOnReboundListener(OnReboundListener listener) {
        this.listener = listener;
    }

    private View handle() {
        return getChildCount() == 0 ? null : getChildAt(0);
    }

    private int track() {
        return handle() == null ? 0 : getWidth() - getPaddingLeft() - getPaddingRight() - handle().getWidth();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Takes every touch from the children while a handle exists.
        return handle() != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View handle = handle();
        if (handle == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Measured from where the finger went down. The handle always starts at 0, because
                // every release resets it.
                handle.setTranslationX(Math.max(0, Math.min(track(), ev.getX() - downX)));
                return true;
            case MotionEvent.ACTION_UP:
                // Reached at 90% of the track, and never when the track is 0. Example: a 500 px
                // track needs 450.
                boolean reached = track() > 0 && handle.getTranslationX() >= track() * 0.9f;
                handle.setTranslationX(0);
                if (reached && listener != null) {
                    // the first slide reports the arrival (the passenger boards); every later one the drop-off
                    boolean arrive = !onArrived;
                    onArrived = true;
                    listener.onRebound(this, arrive);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancel resets the handle without reporting and leaves onArrived as it was.
                handle.setTranslationX(0);
                return true;
            default:
                return true;
        }
    }
}
