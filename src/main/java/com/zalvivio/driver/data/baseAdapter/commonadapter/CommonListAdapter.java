/*
 * ListView adapter over a list of items that reuses row views through CommonViewHolder, lets a
 * subclass fill each row in convert, and then lets an optional OnItemBindListener adjust it. The
 * row count is the number of pages of pageSize items, so with the default pageSize of 1 it equals
 * the item count. updateData replaces or merges new data and refreshes the list itself.
 */
package com.zalvivio.driver.data.baseAdapter.commonadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * @param <T>
 * @description:公用Adapter
 */
public abstract class CommonListAdapter<T> extends android.widget.BaseAdapter {

    /**
     * With the default of 1, getCount equals items.size().
     */
    int pageSize = 1;
    protected Context context;
    protected LayoutInflater inflater;
    // 数据
    protected List<T> items;

    public void setOnItemBindListener(OnItemBindListener listener) {
        this.listener = listener;
    }

    /**
     * 子项的配置, 需要实现 onItemBind
     */
    public interface OnItemBindListener {
        void onItemBind(CommonViewHolder holder, int position);
    }

    OnItemBindListener listener;

    private int layoutId;

    /**
     * The given list is kept by reference, not copied.
     */
    public CommonListAdapter(Context context, List<T> items, int layoutId) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.items = items;
        this.layoutId = layoutId;
    }

    /**
     * 采用ViewHolder优化ListView
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the holder stored on convertView when the list recycles a row; otherwise a new
        // holder is built for layoutId.
        CommonViewHolder viewHolder = CommonViewHolder.get(this.context, convertView, parent,
                layoutId, position);
        // convert runs before the listener, so the listener sees, and can override, whatever the
        // subclass set.
        this.convert(viewHolder, position);
        if (listener != null) {
            listener.onItemBind(viewHolder, position);
        }
        return viewHolder.getConvertView();
    }

    /**
     * 需要实现的方法 因为adapter对子项的事件回调是通用的,但是子项具体效果的更改需要继承的类的实现
     *
     * @param helper
     * @param position
     */
    public abstract void convert(CommonViewHolder helper, int position);

    @Override
    public T getItem(int position) {
        // Positions past the end, and any position when items is null, give null; a negative
        // position still reaches List.get and throws.
        if (items != null && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageSize() {
        return pageSize;
    }

    @Override
    public int getCount() {
        int pageCount = 0;
        try {
            if (items == null) {
                return 0;
            }
            // Rounds up: 7 items with pageSize 3 leave remain 1, so 7/3+1 = 3 rows, while 6 items
            // give 2. A pageSize of 0 throws ArithmeticException here, which the catch turns into
            // 0 rows.
            int remain = items.size() % getPageSize();
            if (items != null) {
                if (remain == 0) {
                    pageCount = items.size() / getPageSize();
                } else {
                    pageCount = items.size() / getPageSize() + 1;

                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
        return pageCount;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * @param datas
     * @param append false 删除原数据,然后重置数据 true 数据追加在原数据下面(已存在的不重复添加)
     *              <p/>
     *              注意点: 该方法不需要进行notify更新LIST
     */
    public void updateData(List<T> datas, boolean append) {
        if (datas == null) {
            // A null list is ignored entirely, with no refresh.
            return;
        }
        if (items == null) {
            items = new ArrayList();
        }
        if (!append) {
            items.clear();
            items.addAll(datas);
        } else {
            // Duplicates are judged with equals against the whole current list, so each new item
            // costs a linear scan.
            for (int i = 0; i < datas.size(); i++) {
                T item = datas.get(i);
                if (!items.contains(item)) {
                    items.add(item);
                }
            }
        }
        notifyDataSetChanged();
    }

}
