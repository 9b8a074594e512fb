/*
 * Shows one row per OnlineData.ItemBean using layout_item_online. Each row shows the item's date,
 * reformatted with dashes, and one of two time fields. Which field is shown depends on the
 * viewType flag set by the caller: 0 shows goCar, and any other value shows online.
 */
package com.zalvivio.driver.data.baseAdapter;

import android.content.Context;
import android.widget.TextView;

import com.zalvivio.driver.R;
import com.zalvivio.driver.data.baseAdapter.commonadapter.CommonRecyclerAdapter;
import com.zalvivio.driver.data.baseAdapter.commonadapter.CommonRecyclerViewHolder;
import com.zalvivio.driver.data.model.OnlineData;

public class OnlineAdapter extends CommonRecyclerAdapter<OnlineData.ItemBean> {
    /**
     * A display switch for convertItem, not RecyclerView's view type; getItemLayout ignores it.
     * setViewType does not notify, so a change appears only on rows bound afterwards.
     */
    int viewType;

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public OnlineAdapter(Context context) {
        super(context);
    }

    @Override
    public void convertItem(CommonRecyclerViewHolder holder, int position) {
        OnlineData.ItemBean itemBean = items.get(position);
        TextView tvOnlineDate = ((TextView) holder.getView(R.id.tvOnlineDate));
        String reg = "-";
        // The date needs at least 8 characters or substring throws; for example, "abcdefgh"
        // becomes "abcd-ef-gh".
        tvOnlineDate.setText(itemBean.getDate().substring(0, 4) + reg + itemBean.getDate().substring(4, 6) + reg + itemBean.getDate().substring(6, 8));

        TextView tvOnlineTime = ((TextView) holder.getView(R.id.tvOnlineTime));

        if (viewType == 0) {

            tvOnlineTime.setText(itemBean.getGoCar());
        } else {
            tvOnlineTime.setText(itemBean.getOnline());

        }
    }

    @Override
    public void onViewHolderCreated(CommonRecyclerViewHolder holder, int position) {

    }

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.layout_item_online;
    }
}
