/*
 * A LinearLayout that tracks the refresh state through three statuses: INIT, then LOADING, then
 * COMPLETE, and back to INIT when the next refresh starts. Touch events pass through
 * dispatchTouchEvent, which feeds a PtrIndicator and drags the content with translationY instead
 * of re-laying it out. The header always sits at child index 0, and the content is the first other
 * child. Status changes are reported to the PtrHandler when one is set; without a handler the
 * touch handling is skipped.
 */
package com.zalvivio.driver.carmanager.weidget.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A pull-to-refresh column: a header above the content (the layout's child). Pulling the content
 * down while it is scrolled to its top, past half the header's height, starts a refresh, as
 * {@link #autoRefresh} does; each refresh runs reset (after an earlier one), prepare and begin on
 * the {@link PtrHandler}, and {@link #refreshComplete} ends it with complete.
 */
public class MyPtrLayout extends LinearLayout {

    /**
     * While the status is LOADING, new refreshes and all touch dragging are ignored.
     */
    private static final int STATUS_INIT = 1;
    private static final int STATUS_LOADING = 2;
    private static final int STATUS_COMPLETE = 3;

    /**
     * Shared by the touch handling and moveContent: it holds the press, move and offset values and
     * the header height.
     */
    private final PtrIndicator indicator = new PtrIndicator();
    private PtrHandler ptrHandler;
    private View headerView;
    private int status = STATUS_INIT;

    public MyPtrLayout(Context context) {
        super(context);
        // Vertical orientation keeps the header stacked above the content.
        setOrientation(VERTICAL);
    }

    public MyPtrLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        this.ptrHandler = ptrHandler;
    }

    /** Puts the header view at the top. */
    protected void setHeaderView(View header) {
        // Any earlier header is removed, so the layout never holds two headers.
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header;
        // Index 0 keeps the header first, even if the content was inflated before this call.
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public View getHeaderView() {
        return headerView;
    }

    /**
     * Returns the first child that is not the header, usually index 1; with only a header, or no
     * children, it returns null.
     */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != headerView) {
                return getChildAt(i);
            }
        }
        return null;
    }

    public boolean isRefreshing() {
        return status == STATUS_LOADING;
    }

    /** Starts a refresh as a pull would; atOnce shows it without moving the content first. */
    public void autoRefresh(boolean atOnce) {
        // A start during LOADING is dropped, so the handler never sees begin twice without a
        // complete in between.
        if (status == STATUS_LOADING) {
            return;
        }
        // After a finished refresh the handler is reset before it is prepared again; on the first
        // refresh the status is INIT and no reset runs.
        if (status == STATUS_COMPLETE) {
            status = STATUS_INIT;
            if (ptrHandler != null) {
                ptrHandler.onUIReset(this);
            }
        }
        if (ptrHandler != null) {
            ptrHandler.onUIRefreshPrepare(this);
        }
        // The status changes between prepare and begin, so isRefreshing is false inside
        // onUIRefreshPrepare and true inside onUIRefreshBegin.
        status = STATUS_LOADING;
        if (ptrHandler != null) {
            ptrHandler.onUIRefreshBegin(this);
        }
        // The content goes back to offset 0 once the refresh has started.
        moveContent(0);
    }

    /** Ends the refresh under way. */
    public void refreshComplete() {
        // Does nothing unless a refresh is running, so repeated calls reach onUIRefreshComplete
        // only once.
        if (status != STATUS_LOADING) {
            return;
        }
        status = STATUS_COMPLETE;
        if (ptrHandler != null) {
            ptrHandler.onUIRefreshComplete(this);
        }
        moveContent(0);
    }

    /** Ends the refresh under way without telling the handler. */
    protected void endRefreshQuietly() {
        // Only LOADING moves to COMPLETE; in any status the content still goes back to 0.
        if (status == STATUS_LOADING) {
            status = STATUS_COMPLETE;
        }
        moveContent(0);
    }

    private void moveContent(int position) {
        // The indicator's position is kept in step with the translation, so the next move
        // continues from where the content is drawn.
        indicator.setCurrentPosition(position);
        View content = content();
        if (content != null) {
            // translationY moves only the drawing; the layout bounds and the touch targets of the
            // children stay put.
            content.setTranslationY(position);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int header = headerView == null ? 0 : headerView.getHeight();
        // Before the header is measured its height is 0, so a quarter of the layout is used
        // instead; an 800 px tall layout gives 200.
        indicator.setHeaderHeight(header > 0 ? header : h / 4);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = content();
        // Touches go straight to the children when there is no handler or no content, or while a
        // refresh is running.
        if (ptrHandler == null || content == null || status == STATUS_LOADING) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                indicator.onPress(ev.getX(), ev.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                indicator.onMove(ev.getX(), ev.getY());
                float dy = indicator.getCurrentY();
                // The move counts as a pull only when it is downward and more vertical than
                // horizontal: Y 30 with X 10 qualifies, Y 30 with X 40 does not.
                boolean pullingDown = dy > 0 && Math.abs(dy) > Math.abs(indicator.getCurrentX());
                // A drag goes on when the handler allows a pull, or when the content is already
                // moved, so pulling back up keeps moving it until it reaches 0.
                if ((pullingDown && ptrHandler.checkCanDoRefresh(this, content, headerView)) || indicator.isAboveOrigin()) {
                    // The new offset is clamped at 0; from 50 with a Y of -80 it lands at 0.
                    // Returning true keeps the move from the children.
                    moveContent(Math.max(0, (int) (indicator.getCurrentPosition() + dy)));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                indicator.onRelease();
                if (indicator.isAboveOrigin()) {
                    // A release past the indicator's refresh threshold starts a refresh; a shorter
                    // pull puts the content back at 0.
                    if (indicator.isOverOffsetToRefresh()) {
                        autoRefresh(false);
                    } else {
                        moveContent(0);
                    }
                    // Turning the release into a cancel stops the children from treating the end
                    // of a pull as a tap.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
            default:
                break;
        }
        // All other events, and the rewritten release, still reach the children.
        return super.dispatchTouchEvent(ev);
    }
}
