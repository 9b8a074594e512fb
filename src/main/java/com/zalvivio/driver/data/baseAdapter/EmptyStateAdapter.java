/*
 * Extends LetterNumAdapter so that a null or empty address list still shows one row, inflated from
 * layout_empty, instead of a blank list. In that case getItemCount reports 1 and getItemViewType
 * reports 0. onCreateViewHolder turns type 0 into an EmptyViewHolder, and onBindViewHolder skips
 * binding it. Every other case goes to the parent, but any view type 0 it returns is also given
 * the empty holder.
 */
package com.zalvivio.driver.data.baseAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zalvivio.driver.R;

public class EmptyStateAdapter extends LetterNumAdapter {

    private static final int EMPTY_VIEW_TYPE = 0;

    public EmptyStateAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        if (addresses == null || addresses.size() == 0)
            return EMPTY_VIEW_TYPE;

        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == EMPTY_VIEW_TYPE) {

            return new EmptyViewHolder(inflater.inflate(R.layout.layout_empty, parent, false));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The placeholder has no data to bind; passing it to the parent would index into an empty
        // list.
        if (holder instanceof EmptyViewHolder)
            return;
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // The count of 1 is what makes the single placeholder row exist, and it must use the same
        // emptiness test as getItemViewType.
        if (addresses == null || addresses.size() == 0)
            return 1;

        return super.getItemCount();
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
