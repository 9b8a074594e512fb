/*
 * ListView adapter that lets a MultiTypeSupport pick each row's view type and layout, and falls
 * back to CommonListAdapter's single-layout behaviour when no support object is given.
 */
package com.zalvivio.driver.data.baseAdapter.commonadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class MultiTypeListAdapter<T> extends CommonListAdapter<T> {

    MultiTypeSupport<T> typeSupport;

    public MultiTypeListAdapter(Context context, List<T> items, MultiTypeSupport typeSupport) {
        // The parent's layout id is unused on the typed path, where typeSupport supplies one per
        // row.
        super(context, items, -1);
        this.typeSupport = typeSupport;
    }

    @Override
    public int getViewTypeCount() {
        if (typeSupport != null) {
            return typeSupport.getViewTypeCount();
        }
        return super.getViewTypeCount();

    }

    @Override
    public int getItemViewType(int position) {
        if (typeSupport != null) {
            // Uses items.get directly, so an out-of-range position throws here rather than passing
            // null.
            return typeSupport.getItemViewType(position, this.items.get(position));
        }
        return super.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (typeSupport == null) {
            return super.getView(position, convertView, parent);
        }
        //通过Viewtype动态修改layoutid
        int layoutId = typeSupport.getLayoutId(position, getItem(position));
        CommonViewHolder holder = CommonViewHolder.get(context, convertView, parent, layoutId, position);
        // Unlike the parent's getView, this path does not call the OnItemBindListener.
        convert(holder, position);
        return holder.getConvertView();
    }
}
