package com.xw.repo.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Stand-in for the xw.repo PullToRefreshLayout: a layout around one list, its first child.
 * Pulling the list down past a threshold while it is at its top asks the listener to refresh;
 * pulling it up at its bottom asks it to load more. The list follows the finger at half the
 * distance and goes back on release. Until the listener reports the end (refreshFinish /
 * loadMoreFinish) no new request is made.
 */
public class PullToRefreshLayout extends FrameLayout {
    private static final int THRESHOLD_DP = 60;

    private final int touchSlop;
    private final float threshold;
    private OnRefreshListener listener;
    private float downY;
    private float pulled;
    private boolean dragging;
    private boolean refreshing;
    private boolean loadingMore;

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout layout);

        void onLoadMore(PullToRefreshLayout layout);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = THRESHOLD_DP * context.getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /** Ends a refresh; success or not, the list can be pulled again. */
    public void refreshFinish(boolean success) {
        refreshing = false;
    }

    /** Ends a load-more; success or not, the list can be pulled again. */
    public void loadMoreFinish(boolean success) {
        loadingMore = false;
    }

    private View target() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View target = target();
        if (target == null || refreshing || loadingMore) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            dragging = (dy > touchSlop && !target.canScrollVertically(-1))
                    || (dy < -touchSlop && !target.canScrollVertically(1));
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View target = target();
        if (target == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                pulled = ev.getY() - downY;
                target.setTranslationY(pulled / 2);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                target.setTranslationY(0);
                dragging = false;
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && listener != null) {
                    if (pulled > threshold && !refreshing) {
                        refreshing = true;
                        listener.onRefresh(this);
                    } else if (pulled < -threshold && !loadingMore) {
                        loadingMore = true;
                        listener.onLoadMore(this);
                    }
                }
                pulled = 0;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
