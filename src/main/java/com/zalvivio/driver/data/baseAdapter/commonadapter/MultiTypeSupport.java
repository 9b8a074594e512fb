package com.zalvivio.driver.data.baseAdapter.commonadapter;

/**
 * 多种条目的显示
 * @param <T>
 */
public interface MultiTypeSupport<T> {

    int getViewTypeCount();

    /**
     * 根据位置和数据返回条目的布局id
     * @param position
     * @param item
     * @return
     */
    int getLayoutId(int position, T item);

    /**
     * Returned types must fall within 0 to getViewTypeCount() minus 1, as ListView requires.
     */
    int getItemViewType(int position, T item);
}
