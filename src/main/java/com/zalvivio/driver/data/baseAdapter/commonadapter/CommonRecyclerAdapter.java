/*
 * Abstract RecyclerView adapter whose holders are all CommonRecyclerViewHolder. Subclasses choose
 * a layout per view type in getItemLayout, can set up each new holder in onViewHolderCreated, and
 * fill rows in convertItem, which binding reaches through bindItem. The item list starts empty and
 * is replaced, appended to, reset or cleared by the data methods, each of which refreshes the
 * view.
 */
package com.zalvivio.driver.data.baseAdapter.commonadapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * @param <T>
 * RecyclerView 公共适配器	
 */
public abstract class CommonRecyclerAdapter<T> extends	RecyclerView.Adapter {
	protected Context context;
	protected LayoutInflater inflater;
	protected List<T> items;
	protected Resources resources;


	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast holds because onCreateViewHolder builds every holder through buildViewHolder;
		// returning another holder type from there would fail here.
		bindItem((CommonRecyclerViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
		return buildViewHolder(parent, viewType);
	}

	public CommonRecyclerAdapter(Context context) {
		this.context = context;
		items = new ArrayList<T>();
		inflater = LayoutInflater.from(this.context);
		resources = context.getResources();
	}

	/**
	 * Keeps the passed list by reference; a null list makes getItemCount return 0.
	 */
	public void setData(List<T> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	public void addData(List<T> items) {
		if (this.items == null) {
			this.items = items;
		} else {
			this.items.addAll(items);
		}
		// Re-assigns the same list and sends a full refresh.
		this.setData(this.items);
	}

	/**
	 * Keeps the current list object and copies into it, so the caller's list is adopted only when
	 * no list existed; a null argument just empties the list.
	 */
	public void resetData(List<T> items) {
		if (this.items != null) {
			this.items.clear();
			if (items != null) {
				this.items.addAll(items);
			}
		} else {
			this.items = items;
		}
		this.setData(this.items);
	}

	public void addItem(T item) {
		if (items == null) {
			items = new ArrayList<T>();
		}
		items.add(item);
		// Only the new last row is announced, so existing rows are not rebound.
		notifyItemInserted(items.size() - 1);
	}

	public T getItem(int position) {
		// List.get throws IndexOutOfBoundsException for a position outside the list.
		return items.get(position);
	}

	public CommonRecyclerViewHolder buildViewHolder(ViewGroup parent,
			int viewType) {
		// getItemLayout runs twice, once to inflate and once to record the id on the holder, so it
		// should return the same id for the same view type.
		CommonRecyclerViewHolder holder = new CommonRecyclerViewHolder(
				inflater.inflate(getItemLayout(viewType), parent, false),
				getItemLayout(viewType));
		onViewHolderCreated(holder, viewType);
		return holder;
	}

	public void bindItem(CommonRecyclerViewHolder holder, int position) {
		convertItem(holder, position);
	}

	@Override
	public int getItemCount() {
		return items == null ? 0 : items.size();
	}

	public abstract void convertItem(CommonRecyclerViewHolder holder,
			int position);

	public abstract int getItemLayout(int viewType);

	public abstract void onViewHolderCreated(
			CommonRecyclerViewHolder viewHolder, int viewType);

	/**
	 * 清除数据
	 */
	public void clearData() {
		if (items != null) {
			items.clear();
		}
		notifyDataSetChanged();
	}

}
