package com.aspsine.swipetoloadlayout;

/**
 * Stand-in for SwipeToLoadLayout's OnLoadMoreListener: asked to load the next page.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
