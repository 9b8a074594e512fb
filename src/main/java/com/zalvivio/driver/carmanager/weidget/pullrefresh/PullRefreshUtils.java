package com.zalvivio.driver.carmanager.weidget.pullrefresh;

import android.os.Build;
import android.view.View;
import android.widget.AbsListView;

/**
 * Pull-to-refresh helpers; a pull may start only when the content view is already scrolled to its
 * top.
 */
public abstract class PullRefreshUtils {

    public static boolean canScrollUp(View view) {
        // Before API 14, View.canScrollVertically cannot be relied on, so list views are checked
        // by their first child's position and other views by scrollY.
        if (Build.VERSION.SDK_INT < 14) {
            if (view instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) view;

                // An empty list counts as being at the top; otherwise it is not at the top if a
                // later item is first, or if the first child sits above the top padding.
                return absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0 || absListView
                        .getChildAt(0).getTop() < absListView.getPaddingTop());
            } else {
                return view.getScrollY() > 0;
            }
        } else {
            return view.canScrollVertically(-1);
        }
    }

    /**
     * This method perform the real check for pull event. Condition 1: The
     * content view does't scrolled to the top to the container view.
     *
     * @param frame   the pull-to-refresh layout
     * @param content content view
     * @param header  header view
     * @return true if possible
     */
    public static boolean checkCanDoRefresh(final MyPtrLayout frame, final View content, final View header) {
        // The frame and header are not consulted; only the content's scroll position decides.
        if (PullRefreshUtils.canScrollUp(content)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Same check as {@link #checkCanDoRefresh(MyPtrLayout, View, View)}.
     *
     * @param frame   the pull-to-refresh layout
     * @param content content view
     * @param header  header view
     * @return true if possible
     */
    public static boolean canDoRefresh(final MyPtrLayout frame, final View content, final View header) {
        if (checkCanDoRefresh(frame, content, header)) {
            return true;
        }
        return false;
    }

}
