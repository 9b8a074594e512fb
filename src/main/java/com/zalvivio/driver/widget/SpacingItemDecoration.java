package com.zalvivio.driver.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Space around the rows of a list: a left inset, a top inset before the first row and a gap
 * between rows, all in pixels.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int leftSpacing;
    private int topSpacing;
    private int spacing;

    public void setLeftSpacing(int leftSpacing) {
        this.leftSpacing = leftSpacing;
    }

    public void setTopSpacing(int topSpacing) {
        this.topSpacing = topSpacing;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Only position 0 gets topSpacing. Every other row, NO_POSITION included, gets spacing
        // above it, and none gets right or bottom space.
        outRect.set(leftSpacing, position == 0 ? topSpacing : spacing, 0, 0);
    }
}
