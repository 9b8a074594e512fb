/*
 * Shows only the adapter's item 0 as a card that follows horizontal drags. On release past a
 * quarter of the view's width it reports the item to onLeftCardExit or onRightCardExit; otherwise
 * the card snaps back. Changing the data is left to the listener; the registered observer then
 * requests a layout, and onLayout fetches the new item 0. onInterceptTouchEvent and onTouchEvent
 * share downX and dragging, and every layout with two or fewer items reports
 * onAdapterAboutToEmpty.
 */
package com.zalvivio.driver.widget.flingswipe;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * Shows the adapter's first item as a card that the driver flings: far enough left reports
 * onLeftCardExit, far enough right onRightCardExit, with the card's item; a shorter drag lets the
 * card spring back. The listener changes the adapter's data, which shows the next card.
 */
public class SwipeFlingAdapterView extends AdapterView<Adapter> {

    public interface FlingListener {
        void removeFirstObjectInAdapter();

        void onLeftCardExit(Object dataObject);

        void onRightCardExit(Object dataObject);

        void onAdapterAboutToEmpty(int itemsInAdapter);

        void onScroll(float scrollProgressPercent);
    }

    /**
     * Item count at or below which each layout calls onAdapterAboutToEmpty, that is with 2, 1 or 0
     * items.
     */
    private static final int ABOUT_TO_EMPTY = 2;

    private Adapter adapter;
    private FlingListener flingListener;
    /**
     * The single child shown, or null when the adapter is missing or empty. It is passed back as
     * the convertView for item 0.
     */
    private View topView;
    /**
     * X of the last ACTION_DOWN, shared by interception and touch handling to measure the drag.
     */
    private float downX;
    private boolean dragging;

    /**
     * Any data change or invalidation only triggers a layout, which is where the card for the new
     * item 0 is fetched.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            requestLayout();
        }
    };

    public SwipeFlingAdapterView(Context context) {
        super(context);
    }

    public SwipeFlingAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFlingListener(FlingListener flingListener) {
        this.flingListener = flingListener;
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Unregisters from the old adapter first, so its changes no longer lay out this view. A
        // null adapter is allowed and shows nothing.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return topView;
    }

    @Override
    public void setSelection(int position) {
        throw new UnsupportedOperationException("the first item is always the card shown");
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int count = adapter == null ? 0 : adapter.getCount();
        // The shown card is handed back to the adapter to refill, so a card that stays keeps its view.
        View next = count > 0 ? adapter.getView(0, topView, this) : null;
        // A different view, or none, replaces the old child. The InLayout methods change children
        // without requesting another layout during this pass.
        if (next != topView) {
            removeAllViewsInLayout();
            if (next != null) {
                LayoutParams params = next.getLayoutParams();
                if (params == null) {
                    // Default when the adapter's view has no params: full width, own height.
                    params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                }
                addViewInLayout(next, 0, params, true);
            }
        }
        topView = next;
        if (topView != null) {
            LayoutParams params = topView.getLayoutParams();
            // Space inside the padding. In a 400-wide view with 16 padding each side, the card
            // gets exactly 368. A MATCH_PARENT height fills the inner height; any other height may
            // use up to it.
            int width = right - left - getPaddingLeft() - getPaddingRight();
            int height = bottom - top - getPaddingTop() - getPaddingBottom();
            topView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    params.height == LayoutParams.MATCH_PARENT
                            ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
                            : MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
            // Centres vertically: an inner height of 600 and a 400-high card give childTop =
            // paddingTop + 100. Horizontally the card always starts at the left padding.
            int childTop = getPaddingTop() + (height - topView.getMeasuredHeight()) / 2;
            topView.layout(getPaddingLeft(), childTop, getPaddingLeft() + topView.getMeasuredWidth(),
                    childTop + topView.getMeasuredHeight());
        }
        // Runs on every layout pass while the count is 2 or less, so the listener can hear the
        // same count several times.
        if (flingListener != null && adapter != null && count <= ABOUT_TO_EMPTY) {
            flingListener.onAdapterAboutToEmpty(count);
        }
    }

    private float threshold() {
        // Release distance for a fling: a quarter of the width, e.g. 100 px in a 400-px view.
        return getWidth() / 4f;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (topView == null) {
            return false;
        }
        // DOWN is never intercepted, so children still get taps. Only a later MOVE of more than 8
        // px sideways makes this view take the gesture; the 8 is raw pixels, not scaled for
        // density.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            dragging = false;
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > 8) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (topView == null) {
            return false;
        }
        // dx is measured from the downX recorded at the DOWN, here or in onInterceptTouchEvent.
        float dx = ev.getX() - downX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child took the DOWN, so the gesture came here directly.
                downX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                topView.setTranslationX(dx);
                // Tilt grows with the drag: 200 px in a 400-px view rotates 7.5 degrees. onScroll
                // gets dx over the threshold clamped to -1..1, so -1 means the left fling point is
                // reached.
                topView.setRotation(dx / getWidth() * 15f);
                if (flingListener != null) {
                    flingListener.onScroll(Math.max(-1f, Math.min(1f, dx / threshold())));
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Release needs strictly more than the threshold: with a threshold of 100, dx -100
                // springs back and dx -101 exits left.
                if (dx < -threshold()) {
                    selectLeft();
                } else if (dx > threshold()) {
                    selectRight();
                } else {
                    resetCard();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                resetCard();
                return true;
            default:
                return true;
        }
    }

    /**
     * Puts the card back unmoved and reports progress 0.
     */
    private void resetCard() {
        if (topView != null) {
            topView.setTranslationX(0);
            topView.setRotation(0);
        }
        if (flingListener != null) {
            flingListener.onScroll(0);
        }
    }

    /** Flings the card out to the left. */
    public void selectLeft() {
        // Also callable from outside, e.g. buttons. With no adapter or no items, nothing is
        // reported.
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        // The item is read before the listener runs, since the listener's data change makes item 0
        // another item. The card is reset first so the reused view is straight when the next item
        // binds to it.
        Object item = adapter.getItem(0);
        resetCard();
        if (flingListener != null) {
            flingListener.onLeftCardExit(item);
        }
    }

    /** Flings the card out to the right. */
    public void selectRight() {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        // Mirror of selectLeft for the right exit.
        Object item = adapter.getItem(0);
        resetCard();
        if (flingListener != null) {
            flingListener.onRightCardExit(item);
        }
    }
}
