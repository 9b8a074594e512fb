/*
 * Reserves height pixels below every row in getItemOffsets. onDraw then fills that gap with a
 * light grey rectangle across the list's width, inside its left and right padding.
 */
package com.zalvivio.driver.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A thin line under each row of a vertical list, of the given height in pixels.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int height;
    private final Paint paint = new Paint();

    public DividerItemDecoration(int height) {
        this.height = height;
        paint.setColor(Color.rgb(0xe5, 0xe5, 0xe5));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Space is added under every row, the last one included, so the list also ends with a
        // line.
        outRect.set(0, 0, 0, height);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Drawn in onDraw, so the line is painted beneath the rows, in the gap starting at
            // each child's bottom.
            c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
                    child.getBottom() + height, paint);
        }
    }
}
