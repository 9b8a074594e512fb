package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Stand-in for aspsine's SwipeToLoadLayout: a layout around one scrolling view, its first child
 * (the app's swipe_target). Swiping it down past a threshold at its top starts a refresh (while
 * refresh is enabled), swiping it up at its bottom starts a load-more; setRefreshing(true) /
 * setLoadingMore(true) start them from code. A start calls the listener; the owner ends it with
 * setRefreshing(false) / setLoadingMore(false), and none starts again meanwhile. The view follows
 * the finger at half the distance.
 */
public class SwipeToLoadLayout extends FrameLayout {
    private static final int THRESHOLD_DP = 60;

    private final int touchSlop;
    private final float threshold;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;
    private float pulled;

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = THRESHOLD_DP * context.getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void setRefreshing(boolean refreshing) {
        if (refreshing && !this.refreshing && refreshEnabled) {
            this.refreshing = true;
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        } else if (!refreshing) {
            this.refreshing = false;
        }
    }

    /**
     * There is no load-more switch here, unlike the library's setLoadMoreEnabled, so a swipe up at
     * the bottom always starts load-more.
     */
    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore && !this.loadingMore) {
            this.loadingMore = true;
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore();
            }
        } else if (!loadingMore) {
            this.loadingMore = false;
        }
    }

    /**
     * Takes child 0 as the target, whereas the library looks up its swipe_target view by id, next
     * to separate header and footer views.
     */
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
            return false;
        }
        float dy = ev.getY() - downY;
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && ((dy > touchSlop && refreshEnabled && !target.canScrollVertically(-1))
                || (dy < -touchSlop && !target.canScrollVertically(1)));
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
                // The view jumps back to rest, with no header, footer or animated return as in the
                // library.
                target.setTranslationY(0);
                if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (pulled > threshold) {
                        setRefreshing(true);
                    } else if (pulled < -threshold) {
                        setLoadingMore(true);
                    }
                }
                pulled = 0;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
