/*
 * A FrameLayout row whose last child slides left by up to the width of the first child, uncovering
 * it. Horizontal drags past the touch slop are taken from the children, and on release the row
 * snaps open or closed, whichever is nearer. open and close set the translation and then run the
 * optional open or close function. downX and startTranslation from the DOWN are shared between
 * interception and touch handling.
 */
package com.zalvivio.driver.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import io.reactivex.functions.Function;

/**
 * A list row whose front view (the last child) slides left to show the buttons behind it (the
 * first child, at the right edge). Opening and closing run the functions the adapter sets.
 */
public class SwipeLayout extends FrameLayout {

    private boolean canSwipe = true;
    /**
     * Called with null after the translation is set; their results are ignored.
     */
    private Function<Void, Void> animOpenFunction;
    private Function<Void, Void> animCloseFunction;
    private float downX;
    private float startTranslation;
    private boolean dragging;

    public SwipeLayout(Context context) {
        super(context);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanSwipe(boolean canSwipe) {
        this.canSwipe = canSwipe;
    }

    public void setAnimOpenFunction(Function<Void, Void> function) {
        this.animOpenFunction = function;
    }

    public void setAnimCloseFunction(Function<Void, Void> function) {
        this.animCloseFunction = function;
    }

    private View front() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    /**
     * With fewer than two children there is no menu and the row cannot move, since the clamp range
     * is 0 to 0. The width is 0 before layout.
     */
    private int menuWidth() {
        return getChildCount() < 2 ? 0 : getChildAt(0).getWidth();
    }

    public void open() {
        if (front() != null) {
            front().setTranslationX(-menuWidth());
        }
        run(animOpenFunction);
    }

    public void close() {
        if (front() != null) {
            front().setTranslationX(0);
        }
        run(animCloseFunction);
    }

    private void run(Function<Void, Void> function) {
        if (function != null) {
            try {
                // Function.apply can throw a checked Exception, so it is wrapped in a
                // RuntimeException and open and close need no throws clause.
                function.apply(null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canSwipe || front() == null) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            // Starting from the current translation lets a drag that begins on an open row close
            // it.
            startTranslation = front().getTranslationX();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(ev.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            // Reached only after a sideways move beyond the platform touch slop, which is scaled
            // for density. From then on the gesture is taken from the children.
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With swiping off or no children, touches get FrameLayout's normal handling.
        if (!canSwipe || front() == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                startTranslation = front().getTranslationX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // A row open at -120 with a 120-px menu, dragged 50 px right, gives -70. The value
                // is clamped to -menuWidth..0, so the front never moves right of its place or past
                // the menu.
                float x = startTranslation + ev.getX() - downX;
                front().setTranslationX(Math.max(-menuWidth(), Math.min(0, x)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps to the nearer end: with a 120-px menu, -61 opens and -60 closes. Cancel is
                // handled like release, so an interrupted drag still settles.
                if (-front().getTranslationX() > menuWidth() / 2f) {
                    open();
                } else {
                    close();
                }
                return true;
            default:
                return true;
        }
    }
}
