package com.zalvivio.driver.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A RecyclerView that lets its rows take the touches: it never starts a drag of its own.
 */
public class NoMoveRecycleView extends RecyclerView {

    public NoMoveRecycleView(Context context) {
        super(context);
    }

    public NoMoveRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Never intercepting lets children keep every gesture they accept, so the list cannot take
        // over a drag they began.
        return false;
    }
}
