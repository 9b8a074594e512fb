/*
 * Lists drivers with their name and licence plate, one row per DriverScoreList_Info.DataBean, and
 * passes a tapped entry to an optional callback. Rows of view type 1 get this adapter's holder
 * built from layout_item. Other types are left to the shared BaseAdapter, and only item holders
 * are filled on bind.
 */
package com.zalvivio.driver.carmanager.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvivio.driver.R;
import com.zalvivio.driver.carmanager.data.DriverScoreList_Info;
import com.zalvivio.driver.data.baseAdapter.commonadapter.BaseAdapter;
import com.zalvivio.driver.util.LogUtils;

import io.reactivex.functions.Function;

public class DriverRateAdapter extends BaseAdapter<DriverScoreList_Info.DataBean> {

    /**
     * Read when a tap happens, so it may be set before or after rows are bound. While it is null,
     * taps do nothing.
     */
    Function<DriverScoreList_Info.DataBean, Void> clickListener;


    public DriverRateAdapter(Context context) {
        super(context);
        // Resets the inherited emptyItemCount to 0 after the base constructor has run, so this
        // adapter's value replaces the one set there.
        emptyItemCount=0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new ItemViewHolder(inflater.inflate(R.layout.layout_item, parent, false));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            LogUtils.debug("----[psotoion is "+position);
            final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            final DriverScoreList_Info.DataBean dataBean= items.get(position);
            itemViewHolder.tvDriverName.setText(dataBean.getDriver_name());
            // Concatenating with an empty string turns the plate value into text, so a null plate
            // shows as the word null rather than a blank.
            itemViewHolder.tvDriverAccount.setText(dataBean.getCar_lincense()+"");


            // A fresh listener on every bind captures the current dataBean, so a recycled row
            // reports the entry it now shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        try {
                            // The callback's return value is unused. Exceptions it throws are
                            // caught and printed, so a failing handler does not break click
                            // handling.
                            clickListener.apply(dataBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            });



        }
    }

    public void setClickListener(Function<DriverScoreList_Info.DataBean, Void> clickListener) {
        this.clickListener = clickListener;
    }


    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvDriverName)
        TextView tvDriverName;
        @BindView(R.id.tvDriverAccount)
        TextView tvDriverAccount;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
