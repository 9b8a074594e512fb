package com.xw.repo.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Stand-in for the xw.repo PullListView: the list that a {@link PullToRefreshLayout} pulls; a
 * plain ListView, the layout doing the pulling.
 */
public class PullListView extends ListView {
    public PullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
