/*
 * Fills list rows for trips still in progress, or one tall placeholder row when there is no data.
 * getView picks the placeholder or the trip layout by item view type and keeps the ViewHolder in
 * the row tag for reuse. It then binds the order type, creation time, state text, addresses and a
 * call button from the ListEntity at that position.
 */
package com.zalvivio.driver.data.baseAdapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvivio.driver.R;
import com.zalvivio.driver.data.model.MyTrip;
import com.zalvivio.driver.util.AppUtils;

import java.util.ArrayList;

/**
 * 进行中的订单
 */

public class UnFinishAdapter extends GenericArrayAdapter<MyTrip.ResultEntity.ListEntity> {
    /**
     * Created from the given context and used to inflate both row layouts.
     */
    private final LayoutInflater inflater2;

    public UnFinishAdapter(Context context, ArrayList<MyTrip.ResultEntity.ListEntity> list) {
        super(context, list);
        inflater2 = LayoutInflater.from(context);
    }

    public static class ViewHolder {
        LinearLayout rootLayout;

        @BindView(R.id.id_OrderType_u)
        TextView idOrderTypeU;
        @BindView(R.id.id_Ordertime_u)
        TextView idOderTimeU;
        @BindView(R.id.id_orderState_u)
        TextView idORderStateU;
        @BindView(R.id.id_passStartText_u)
        TextView idPassStartAddU;
        @BindView(R.id.id_passEndText_u)
        TextView idPassEndAddU;
        @BindView(R.id.call_phone_u)
        ImageView callPhoneU;

        /**
         * For the trip layout. Runs the generated binding, which needs all six ids to be present.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * For the placeholder layout. Only rootLayout is set afterwards, so the bound fields stay
         * null.
         */
        public ViewHolder() {
        }
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            if (getItemViewType(position) == 0) {
                convertView = inflater2.inflate(R.layout.adapter_history_order_no, parent, false);
                holder = new ViewHolder();
                holder.rootLayout = (LinearLayout) convertView.findViewById(R.id.root_layout);
            } else {
                convertView = inflater2.inflate(R.layout.item_trip_unfinish, parent, false);
                holder = new ViewHolder(convertView);
            }
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The placeholder row takes the full screen width and two thirds of the screen height. For
        // example, a screen 1920 px tall gives a row 1280 px tall.
        if (empty) {
            //动态修改ListView 的 Item的高：设置中间布局的高度: 屏幕的2/3
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(getScreenWidth(), getScreenHeight() * 2 / 3);
            holder.rootLayout.setLayoutParams(params);
        } else {
            final MyTrip.ResultEntity.ListEntity item = items.get(position);
            // orderType must be non-null, since equals is called on it. "1" gives the real-time
            // label, and any other value gives the reservation label.
            if (item.orderType.equals("1")) {
                holder.idOrderTypeU.setText("实时单");
            } else {
                holder.idOrderTypeU.setText("预约单");

            }
            // The creation time and state text are shown as stored in the entity, without
            // formatting.
            holder.idOderTimeU.setText(item.createTime);
            holder.idORderStateU.setText(item.orderStateZh);
            holder.idPassStartAddU.setText(item.startAddress);
            holder.idPassEndAddU.setText(item.endAddress);

            // Replaced on each bind, so a recycled row calls the passenger of its current item.
            holder.callPhoneU.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.callPhone(context, item.passengerPhone);
                }
            });
        }


        return convertView;
    }
}
