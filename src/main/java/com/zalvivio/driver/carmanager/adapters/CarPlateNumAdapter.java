/*
 * Lists the driver's plates in a RecyclerView and narrows them as the user types. The filter scans
 * the full list in allPlates for plates containing the trimmed text, ignoring case, and publishes
 * the matches through setData as the base adapter's items. Rows report clicks to an optional
 * listener by adapter position, which indexes the filtered items, not allPlates.
 */
package com.zalvivio.driver.carmanager.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.zalvivio.driver.R;
import com.zalvivio.driver.carmanager.data.CarList_Info;
import com.zalvivio.driver.data.baseAdapter.commonadapter.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The plates of the driver's cars; its filter keeps the plates of the loaded list that hold the
 * typed text, and a row click reports the row's position among those shown.
 */
public class CarPlateNumAdapter extends BaseAdapter<CarList_Info.DataBean> implements Filterable {

    /** The whole loaded list, which the filter searches. */
    private final List<CarList_Info.DataBean> allPlates;
    private OnItemClickListener onItemClickListener;

    public CarPlateNumAdapter(Context context, List<CarList_Info.DataBean> plates) {
        super(context);
        this.allPlates = plates;
        // items starts as a copy so filtering can replace it without touching allPlates, which
        // keeps the caller's own list.
        this.items = new ArrayList<>(plates);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_NORMAL) {
            return new PlateHolder(inflater.inflate(R.layout.item_car_platenum, parent, false));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PlateHolder) {
            ((PlateHolder) holder).plate.setText(items.get(position).getCar_lincense());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        // getAdapterPosition is read at click time so it stays correct after the
                        // list changes. It can be NO_POSITION (-1) while the row is being removed.
                        onItemClickListener.onItemClick(view, holder.getAdapterPosition());
                    }
                }
            });
        }
    }

    @Override
    protected String getEmptyText() {
        return "暂无车辆";
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence text) {
                List<CarList_Info.DataBean> found = new ArrayList<>();
                // A null or blank query becomes "", which every non-null plate contains, so the
                // full list comes back. For example, typing " ab " searches "AB" and matches
                // "XAB12".
                String key = text == null ? "" : text.toString().trim().toUpperCase();
                for (CarList_Info.DataBean plate : allPlates) {
                    // Plates with no licence are skipped, even for an empty query.
                    if (plate.getCar_lincense() != null && plate.getCar_lincense().toUpperCase().contains(key)) {
                        found.add(plate);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence text, FilterResults results) {
                // publishResults runs on the UI thread, where handing the adapter its new list is
                // allowed.
                setData((List<CarList_Info.DataBean>) results.values);
            }
        };
    }

    static class PlateHolder extends RecyclerView.ViewHolder {
        final TextView plate;

        PlateHolder(View itemView) {
            super(itemView);
            plate = (TextView) itemView.findViewById(R.id.tv_car_platenum);
        }
    }
}
