/*
 * Renders a driver's order history in a list, using the inflater, items, empty flag and
 * screen-size helpers inherited from GenericArrayAdapter. getView picks a layout from the item
 * view type. Type 0 inflates a placeholder row that only records its root layout. Any other type
 * inflates a full order row whose widgets are bound through ButterKnife. Holders are stored as
 * view tags so recycled rows skip inflation. Filled rows show the passenger avatar through
 * Picasso, a status label, the formatted creation time, a payment label and the start and end
 * addresses.
 */
package com.zalvivio.driver.data.baseAdapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvivio.driver.R;
import com.zalvivio.driver.data.model.DriverOrderStroke;
import com.zalvivio.driver.util.dataUitl.DateStyle;
import com.zalvivio.driver.util.dataUitl.DateUtil;
import com.zalvivio.driver.widget.roundimageview.RoundTransformationBuilder;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HistoryOrderAdapter extends GenericArrayAdapter<DriverOrderStroke.OrderStroke> {

    public HistoryOrderAdapter(Context context, List<DriverOrderStroke.OrderStroke> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Only a fresh row chooses a layout. A recycled convertView keeps the layout and holder it
        // was created with, found again through its tag.
        if (convertView == null) {
            int itemViewType = getItemViewType(position);
            if (itemViewType == 0) {
                convertView = inflater.inflate(R.layout.adapter_history_order_no, parent, false);
                holder = new ViewHolder();
                holder.rootLayout = (LinearLayout) convertView.findViewById(R.id.root_layout);
            } else {
                convertView = inflater.inflate(R.layout.adapter_history_order_itme, parent, false);
                holder = new ViewHolder(convertView);
                // In the history list the divider and phone icon of the shared row layout are
                // hidden and the payment label is shown.
                holder.viewLine.setVisibility(View.GONE);
                holder.imageViewPhpone.setVisibility(View.GONE);
                holder.textViewMoney.setVisibility(View.VISIBLE);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // When the adapter is empty, only rootLayout is sized. That field is assigned only for
        // type-0 rows, so this path depends on the empty state producing type-0 views. The height
        // uses integer math, for example 1920 * 2 / 3 = 1280 pixels, with the full screen width.
        if (empty) {
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(getScreenWidth(), getScreenHeight() * 2 / 3);
            holder.rootLayout.setLayoutParams(layoutParams);
        } else {
            DriverOrderStroke.OrderStroke item = items.get(position);
            // Both branches use the same round transform, size and placeholder. Loading the
            // default head icon when the URL is empty replaces any avatar left on a recycled row.
            if (!TextUtils.isEmpty(item.passenger_cover)) {
                Picasso.with(context)
                        .load(item.passenger_cover)
                        .transform(new RoundTransformationBuilder().cornerRadiusDp(5.0f).oval(true).build())
                        .resizeDimen(R.dimen.dialog_carpool_bill_avatar, R.dimen.dialog_carpool_bill_avatar)
                        .placeholder(R.mipmap.icon_user_head)
                        .error(R.mipmap.icon_user_head)
                        .centerCrop()
                        .into(holder.imgCover);
            } else {
                Picasso.with(context).load(R.mipmap.icon_user_head)
                        .transform(new RoundTransformationBuilder().cornerRadiusDp(5.0f).oval(true).build())
                        .resizeDimen(R.dimen.dialog_carpool_bill_avatar, R.dimen.dialog_carpool_bill_avatar)
                        .placeholder(R.mipmap.icon_user_head)
                        .error(R.mipmap.icon_user_head)
                        .centerCrop()
                        .into(holder.imgCover);
            }

            // States outside 0 to 5 set no text, so such a row keeps whatever status the recycled
            // view last showed.
            switch (item.order_state) {
                case 0:
                    holder.textViewStatus.setText("已取消");
                    break;
                case 1:
                    holder.textViewStatus.setText("进行中");
                    break;
                case 2:
                    holder.textViewStatus.setText("待支付");
                    break;
                case 3:
                    holder.textViewStatus.setText("待评价");
                    break;
                case 4:
                    holder.textViewStatus.setText("已完成");
                    break;
                case 5:
                    holder.textViewStatus.setText("已接单");
                    break;
            }

            holder.textViewTime.setText(DateUtil.formatDate(item.order_create_time, DateStyle.MM_DD_HH_MM_CN));
            // A null pay type falls back to the fixed paid label. The cash value is lengthened to
            // its longer label, and any other value is shown unchanged.
            String moneyType = item.order_pay_type == null ? "已支付" : item.order_pay_type;
            if (moneyType.equals("现金"))
                moneyType = "现金支付";
            // Visibility is set on every bind, not only at inflation, so a reused row always shows
            // the label.
            holder.textViewMoney.setVisibility(View.VISIBLE);
            holder.textViewMoney.setText(moneyType);
            holder.textViewHistory.setText(item.order_start_address);
            holder.textViewEnd.setText(item.order_end_address);

        }

        return convertView;
    }

    /**
     * The view constructor binds all annotated fields through the generated binding. The empty
     * constructor is for placeholder rows, where those fields stay null and only rootLayout is
     * filled in by hand.
     */
    public static class ViewHolder {
        @BindView(R.id.img_cover)
        ImageView imgCover;
        @BindView(R.id.t_order_status)
        TextView textViewStatus;
        @BindView(R.id.t_time)
        TextView textViewTime;
        @BindView(R.id.t_money)
        TextView textViewMoney;
        @BindView(R.id.t_history)
        TextView textViewHistory;
        @BindView(R.id.t_end)
        TextView textViewEnd;
        @BindView(R.id.v_line)
        View viewLine;
        @BindView(R.id.img_phone)
        ImageView imageViewPhpone;
        /**
         * This field is not annotated, so ButterKnife never sets it. getView assigns it only for
         * placeholder rows.
         */
        LinearLayout rootLayout;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public ViewHolder() {
        }
    }

}
