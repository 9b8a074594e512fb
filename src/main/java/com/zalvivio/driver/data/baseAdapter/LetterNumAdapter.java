/*
 * Lists city addresses in a RecyclerView and reports taps on them. The caller supplies the list
 * through setAddresses and, optionally, a callback through setOnItemClickCallback. Every position
 * is a city row. Binding shows the address name and installs a click listener that passes the name
 * and address id to the callback.
 */
package com.zalvivio.driver.data.baseAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvivio.driver.R;
import com.zalvivio.driver.carmanager.data.CityList;

import io.reactivex.functions.BiFunction;

import java.util.List;
import java.util.Map;

public class LetterNumAdapter extends RecyclerView.Adapter {

    static final int VIEW_TYPE_CITY = 1;
    static final int VIEW_TYPE_HEADER = 2;
    LayoutInflater inflater;
    Map<String, String> cityMap;
    List<CityList.AddressListBean> addresses;

    /**
     * Receives the address name and address id. Its Void result is ignored, and any exception it
     * throws is caught and printed.
     */
    BiFunction<String, String, Void> onItemClickCallback;

    public LetterNumAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Only the reference is stored. No change notification is sent here, so the list is redrawn
     * only when the caller refreshes the RecyclerView.
     */
    public void setAddresses(List<CityList.AddressListBean> addresses) {
        this.addresses = addresses;
    }

    public void setCityMap(Map<String, String> cityMap) {
        this.cityMap = cityMap;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // getItemViewType always returns VIEW_TYPE_CITY, so this adapter's own types always reach
        // the city branch.
        if (viewType == VIEW_TYPE_CITY)
            return new CityViewHolder(inflater.inflate(R.layout.layout_item_city, parent, false));

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CityViewHolder) {
            CityViewHolder holder1 = (CityViewHolder) holder;
            final CityList.AddressListBean address = addresses.get(position);
            final String addressName = address.getAddress_name();
            holder1.tvCity.setText(addressName);
            // The listener is replaced on every bind and captures this position's address, so a
            // recycled row reports the item it currently shows.
            holder1.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickCallback != null) {
                        try {
                            onItemClickCallback.apply(addressName, address.getAddress_id());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    public void setOnItemClickCallback(BiFunction<String, String, Void> onItemClickCallback) {
        this.onItemClickCallback = onItemClickCallback;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before setAddresses is
        // called.
        return addresses == null ? 0 : addresses.size();
    }


    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_CITY;
    }

    class CityViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvCity)
        TextView tvCity;

        public CityViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
