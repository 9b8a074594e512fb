/*
 * RecyclerView holder that wraps its item view and layout id in a ViewHelper and forwards every
 * lookup and setter to it.
 */
package com.zalvivio.driver.data.baseAdapter.commonadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 对应{@link CommonRecyclerAdapter} 的ViewHolder
 *
 */
public class CommonRecyclerViewHolder extends RecyclerView.ViewHolder{

	ViewHelper helper;
	//注意该类是可以支持setMargin函数的
	int layoutId;
	
	public CommonRecyclerViewHolder(View itemView,int layoutId) {
		super(itemView);
		this.layoutId = layoutId;
		helper = new ViewHelper(itemView,layoutId);
	}



	/**
	 * The position comes from the helper, not from RecyclerView's adapter position.
	 */
	public int getItemPosition() {
		return helper.getPosition();
	}

 
	public <T extends View> T getView(int viewId) {
		return helper.getView(viewId);
	}


	public void setText(int viewId, String text) {
		helper.setText(viewId, text);
	}


	public void setImageResource(int viewId, int resId) {
		helper.setImageResource(viewId, resId);
	}

	public void setTagInt(int viewId, int key, int value) {
		helper.setTagInt(viewId, key, value);
	}


	/**
	 * All seven values go to the helper unchanged.
	 */
	public void setMargins(int id, int left, int right, int top,
			int bottom, int screenWidth, int screenHeight) {
		helper.setMargins(id, left, right, top, bottom, screenWidth, screenHeight);
	}
	public View getItemView(){
		return helper.getConvertView();
	}

}
