package com.zalvivio.driver.carmanager.weidget.pullrefresh;

import android.view.View;

/**
 * This interface is used for pull-to-refresh
 */
public interface PtrHandler {
	/**
	 * Check if can perform pull-to-refresh
	 * 
	 * @param frame
	 * @param content
	 *            , the original content view, in most cases, it is your
	 *            ListView, GridView, ScrollView, WebView, etc.
	 * @param header
	 * @return true if pull-to-refresh can start
	 */
	boolean checkCanDoRefresh(MyPtrLayout frame, View content, View header);

	/**
	 * When refresh begin
	 * 
	 * @param frame
	 */
	void onUIRefreshBegin(MyPtrLayout frame);

	/**
	 * 下拉的时候
	 * 
	 * @param frame
	 */
	void onUIRefreshPrepare(MyPtrLayout frame);

	/**
	 * When refresh complete
	 * 
	 * @param frame
	 */
	void onUIRefreshComplete(MyPtrLayout frame);

	/**
	 * ptr状态被重置
	 * 
	 * @param frame
	 */
	void onUIReset(MyPtrLayout frame);
}
