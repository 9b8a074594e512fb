/*
 * Fills list rows for finished trips, one row per MyTrip.ResultEntity.ListEntity, or one
 * placeholder row when the inherited empty flag is set. getView chooses the placeholder or trip
 * layout by view type only when creating a row, and keeps a ViewHolder in the row tag. It then
 * sizes the placeholder or copies the order type, creation time, state, addresses and payment type
 * into text views.
 */
package com.zalvivio.driver.data.baseAdapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvivio.driver.R;
import com.zalvivio.driver.data.model.MyTrip;

import java.util.ArrayList;

public class FinishAdapter extends GenericArrayAdapter<MyTrip.ResultEntity.ListEntity> {

    /**
     * Its own inflater is built from the activity passed in and is used for both layouts in
     * getView.
     */
    private final LayoutInflater inflater;

    public FinishAdapter(FragmentActivity context, ArrayList<MyTrip.ResultEntity.ListEntity> listEntites) {
        super(context, listEntites);
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View rowView, @NonNull ViewGroup parent) {
        ViewHolder holder;

        if (rowView == null) {

            // view type 0 is the empty-list placeholder row
            if (getItemViewType(position) == 0) {
                rowView = inflater.inflate(R.layout.adapter_history_order_no, parent, false);
                // The placeholder has none of the bound trip views, so only rootLayout is filled
                // in and the ButterKnife fields stay null.
                holder = new ViewHolder();
                holder.rootLayout = (LinearLayout) rowView.findViewById(R.id.root_layout);
            } else {
                rowView = inflater.inflate(R.layout.item_trip_finish, parent, false);
                holder = new ViewHolder(rowView);
            }
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }

        if (empty) {
            // The placeholder spans the screen width and two thirds of its height, so a 1080 by
            // 1920 screen gives a 1080 by 1280 row.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(getScreenWidth(), getScreenHeight() * 2 / 3);
            holder.rootLayout.setLayoutParams(params);

        } else {
            MyTrip.ResultEntity.ListEntity entity = items.get(position);
            // Only the exact string 1 selects the real-time label; any other value, such as 2 or
            // 01, shows the scheduled label.
            if (entity.orderType.equals("1")) {
                holder.idOrderType.setText("实时单");
            } else {
                holder.idOrderType.setText("预约单");
            }
            holder.idOrderTime.setText(entity.createTime);
            holder.idOrderState.setText(entity.orderStateZh);
            holder.idPassStartAdd.setText(entity.startAddress);
            holder.idPassEndAdd.setText(entity.endAddress);
            // State and payment type are shown as the text the entity carries, with no mapping.
            holder.idPayType.setText(entity.payType);
        }
        return rowView;
    }


    public static class ViewHolder {

        LinearLayout rootLayout;
        @BindView(R.id.id_OrderType)
        TextView idOrderType;
        @BindView(R.id.id_Ordertime)
        TextView idOrderTime;
        @BindView(R.id.id_passStartText)
        TextView idPassStartAdd;
        @BindView(R.id.id_passEndText)
        TextView idPassEndAdd;
        @BindView(R.id.id_orderState)
        TextView idOrderState;
        @BindView(R.id.id_pay_type)
        TextView idPayType;

        public ViewHolder() {

        }

        public ViewHolder(View viewItem) {
            ButterKnife.bind(this, viewItem);
        }
    }

}
