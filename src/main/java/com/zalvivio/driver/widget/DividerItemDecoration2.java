/*
 * Reserves room after each row, below it for a vertical list or to its right otherwise, and paints
 * the divider drawable into that room. The thickness is the drawable's intrinsic height or width,
 * never less than one pixel. The second constructor builds a grey drawable of the requested
 * height. marginLeft only shifts the start of vertical lines.
 */
package com.zalvivio.driver.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A drawable between the rows of a list, drawn across a vertical list or down a horizontal one.
 */
public class DividerItemDecoration2 extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final int orientation;
    private int marginLeft;

    public DividerItemDecoration2(Context context, Drawable divider, int orientation) {
        this.divider = divider;
        this.orientation = orientation;
    }

    /** A grey line of that height (pixels) under each row of a vertical list. */
    public DividerItemDecoration2(Context context, int height) {
        this(context, line(height), LinearLayoutManager.VERTICAL);
    }

    private static Drawable line(int height) {
        android.graphics.drawable.GradientDrawable line = new android.graphics.drawable.GradientDrawable();
        line.setColor(0xFFE0E0E0);
        // setSize gives the drawable the intrinsic height that size() reads back; without a size,
        // a GradientDrawable reports -1.
        line.setSize(1, height);
        return line;
    }

    /** Lines of a vertical list start this far (pixels) from the left. */
    public void setMarginLeft(int marginLeft) {
        this.marginLeft = marginLeft;
    }

    private int size() {
        int size = orientation == LinearLayoutManager.VERTICAL ? divider.getIntrinsicHeight() : divider.getIntrinsicWidth();
        // The clamp turns a missing intrinsic size (-1) or 0 into a one-pixel line, so every row
        // still gets a gap.
        return Math.max(size, 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, size());
        } else {
            // Any orientation value other than VERTICAL is handled as horizontal: the gap goes to
            // the right of the row.
            outRect.set(0, 0, size(), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == LinearLayoutManager.VERTICAL) {
                divider.setBounds(parent.getPaddingLeft() + marginLeft, child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + size());
            } else {
                divider.setBounds(child.getRight(), parent.getPaddingTop(), child.getRight() + size(), parent.getHeight() - parent.getPaddingBottom());
            }
            divider.draw(c);
        }
    }
}
