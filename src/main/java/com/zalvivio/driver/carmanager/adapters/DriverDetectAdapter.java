/*
 * Lists the diagnosis entries of a driver detection result, one row per DiacrisisBean, showing its
 * aspect, score and total score. Rows of view type 1 get this adapter's item holder, and every
 * other view type is created by the shared BaseAdapter. onBindViewHolder fills only item holders
 * and leaves other holders as the base class made them. Loading more rows is switched off.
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
import com.zalvivio.driver.carmanager.data.DriverDetectResult;
import com.zalvivio.driver.data.baseAdapter.commonadapter.BaseAdapter;

public class DriverDetectAdapter extends BaseAdapter<DriverDetectResult.CarBean.DiacrisisBean> {
    public DriverDetectAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            DriverDetectResult.CarBean.DiacrisisBean diacris= items.get(position);
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.tvValueAspect.setText(diacris.getValueAspect());
            itemViewHolder.tvScore.setText(diacris.getScore());
            // Prefixes the total with a total-score label, so an all-score of 100 shows as that
            // label, a colon and then 100.
            itemViewHolder.tvAllScore.setText("总分:" + diacris.getAllScore());
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 1 falls through to the base class, which handles its own special
        // rows.
        if (viewType == 1) {
            return new ItemViewHolder(inflater.inflate(R.layout.item_detect_item, parent, false));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvValueAspect)
        TextView tvValueAspect;
        @BindView(R.id.tvAllScore)
        TextView tvAllScore;
        @BindView(R.id.tvScore)
        TextView tvScore;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
