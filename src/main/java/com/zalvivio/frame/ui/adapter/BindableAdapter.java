/*
 * getView is final and splits a list row's work in two. A subclass's newView inflates a row only
 * when no view is recycled, and bindView fills every row, new or reused, with the item from
 * getItem.
 */
package com.zalvivio.frame.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * List adapter split into making a view and binding an item to it.
 */
public abstract class BindableAdapter<T> extends BaseAdapter {

    private final Context context;
    private final LayoutInflater inflater;

    public BindableAdapter(Context context) {
        this.context = context;
        // Created once from the constructor's context and passed to each newView.
        this.inflater = LayoutInflater.from(context);
    }

    public Context getContext() {
        return context;
    }

    @Override
    public abstract T getItem(int position);

    public abstract View newView(LayoutInflater inflater, int position, ViewGroup parent);

    public abstract void bindView(T item, int position, View view);

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        // A recycled view skips newView, so bindView must set every field it shows, or values from
        // an earlier item remain.
        if (view == null) {
            view = newView(inflater, position, parent);
        }
        bindView(getItem(position), position, view);
        return view;
    }
}
