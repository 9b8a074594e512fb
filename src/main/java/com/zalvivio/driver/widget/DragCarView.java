package com.zalvivio.driver.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The go-online slider: the driver drags the car (the first child) along the track. Let go past
 * the middle, it settles at the far end; before it, back at the start. Each settle reports the
 * car's left offset: 0 at the start, the track's length at the end.
 */
public class DragCarView extends FrameLayout {

    public interface OnMoveListener {
        void onMove(int left);
    }

    /**
     * Copied before each notification, so a listener may add listeners during onMove.
     */
    private final List<OnMoveListener> listeners = new ArrayList<>();
    private float downX;
    private float startOffset;

    public DragCarView(Context context) {
        super(context);
    }

    public DragCarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addMoveListener(OnMoveListener listener) {
        listeners.add(listener);
    }

    private View car() {
        return getChildCount() == 0 ? null : getChildAt(0);
    }

    private int track() {
        // Free space for the car inside the padding; 0 when there is no car.
        return car() == null ? 0 : getWidth() - getPaddingLeft() - getPaddingRight() - car().getWidth();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Takes every touch from the children while a car exists, so the car itself never receives
        // them.
        return car() != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View car = car();
        if (car == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                // Starting from the current offset lets a drag begin where the car settled, for
                // example at the far end.
                startOffset = car.getTranslationX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Example: with track 600 and the car at 600, moving the finger 250 px left gives
                // 350.
                car.setTranslationX(Math.max(0, Math.min(track(), startOffset + ev.getX() - downX)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Example: with track 600, an offset of 301 settles at 600 and 300 at 0. A cancel
                // settles and reports the same way.
                int left = car.getTranslationX() > track() / 2f ? track() : 0;
                car.setTranslationX(left);
                for (OnMoveListener listener : new ArrayList<>(listeners)) {
                    listener.onMove(left);
                }
                return true;
            default:
                return true;
        }
    }
}
