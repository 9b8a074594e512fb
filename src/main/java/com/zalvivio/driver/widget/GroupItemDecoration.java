/*
 * Finds group boundaries by comparing a row's group id with the previous row's, through the
 * callback. getItemOffsets leaves a 28dp space above each group's first row, and onDrawOver paints
 * a grey strip holding the group's first line there. The topmost visible row always gets a strip
 * pinned to the top. That strip is pushed up when the row is the last of its group and is
 * scrolling away. The groups list only bounds which positions count as data; its entries are never
 * read.
 */
package com.zalvivio.driver.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

/**
 * A header strip above the first row of each group (rows sorted by group id), showing the
 * group's first line; the current group's header sticks to the top.
 */
public class GroupItemDecoration extends RecyclerView.ItemDecoration {

    public interface GroupCallback {
        String getGroupId(int position);

        String getGroupFirstLine(int position);
    }

    private final List<String> groups;
    private final GroupCallback callback;
    private final int headerHeight;
    private final Paint background = new Paint();
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GroupItemDecoration(List<String> groups, Context context, GroupCallback callback) {
        this.groups = groups;
        this.callback = callback;
        float density = context.getResources().getDisplayMetrics().density;
        headerHeight = (int) (28 * density);
        background.setColor(Color.rgb(0xf2, 0xf2, 0xf2));
        text.setColor(Color.DKGRAY);
        text.setTextSize(14 * density);
    }

    private boolean isFirstInGroup(int position) {
        // Position 0 always starts a group. Ids are compared with equals, so the callback must not
        // return a null id for a position in range.
        return position == 0 || !callback.getGroupId(position).equals(callback.getGroupId(position - 1));
    }

    private boolean hasData(int position) {
        // Positions outside groups get no header, including RecyclerView.NO_POSITION (-1) for a
        // view being removed.
        return position >= 0 && groups != null && position < groups.size();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.set(0, hasData(position) && isFirstInGroup(position) ? headerHeight : 0, 0, 0);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!hasData(position)) {
                continue;
            }
            int bottom = child.getTop();
            if (i == 0) {
                // Sticky header: the strip's bottom is kept at least headerHeight, so it stays
                // fully visible after the row's top has scrolled above the list.
                bottom = Math.max(headerHeight, child.getTop());
                boolean lastOfGroup = position + 1 < groups.size() && isFirstInGroup(position + 1);
                // If the next row starts a new group and this row's bottom is above headerHeight
                // (say 20 against 56 at density 2), the strip ends at 20, so the next header
                // appears to push it out.
                if (lastOfGroup && child.getBottom() < headerHeight) {
                    bottom = child.getBottom();
                }
            } else if (!isFirstInGroup(position)) {
                continue;
            }
            c.drawRect(parent.getPaddingLeft(), bottom - headerHeight, parent.getWidth() - parent.getPaddingRight(), bottom, background);
            // The text starts half a header height from the left padding, with its baseline a
            // third of the header height above the strip's bottom.
            c.drawText(callback.getGroupFirstLine(position), parent.getPaddingLeft() + headerHeight / 2f,
                    bottom - headerHeight / 3f, text);
        }
    }
}
