package com.aspsine.swipetoloadlayout;

/**
 * Stand-in for SwipeToLoadLayout's OnRefreshListener: asked to reload the list.
 */
public interface OnRefreshListener {
    void onRefresh();
}
