/*
 * Inflates the single layout given for every row into a CommonViewHolder and passes each bound
 * row's item and position to the subclass's convert. The list is held as given, not copied, so
 * changes to it show after a notify call; a null list counts as empty.
 */
package com.altetro.zy.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * List adapter with one row layout; subclasses fill a row from its item.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {

    protected final RecyclerView recyclerView;
    protected List<T> datas;
    private final int layoutId;

    public BaseRecyclerAdapter(RecyclerView recyclerView, List<T> datas, int layoutId) {
        this.recyclerView = recyclerView;
        this.datas = datas;
        this.layoutId = layoutId;
    }

    protected abstract void convert(CommonViewHolder holder, T item, int position);

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent still
        // supplies the row's layout params.
        return new CommonViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        convert(holder, datas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }
}
