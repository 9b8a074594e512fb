/*
 * Gives each RecyclerView row a bottom gap of the given pixel count, except the adapter's last
 * row.
 */
package com.zalvivio.driver.widget.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Equal space, in pixels, below every row but the last.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // With 5 items, positions 0 to 3 get the gap and position 4 gets none. With no adapter,
        // count is 0 and nothing gets a gap.
        outRect.set(0, 0, 0, position < count - 1 ? space : 0);
    }
}
