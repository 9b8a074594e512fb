/*
 * Shows order-reward records, one row each with title, date and amount, and a placeholder row when
 * the list is empty. Each view is inflated only when there is none to reuse, and its ViewHolder is
 * kept in the view's tag, following the same pattern as OnlineIncomeAdapter. Here the placeholder
 * is sized to the full screen width and height.
 */
package com.zalvivio.driver.data.baseAdapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvivio.driver.R;
import com.zalvivio.driver.data.model.OrderReward;

import java.text.DecimalFormat;
import java.util.List;

public class OrderRewardAdapter extends GenericArrayAdapter<OrderReward.Reward_Bean> {

    private DecimalFormat moneyFormat = new DecimalFormat("0.00");

    public OrderRewardAdapter(Context context, List<OrderReward.Reward_Bean> items) {
        super(context, items);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ViewHolder viewHolder = null;

        if (convertView == null) {
            int type = getItemViewType(position);
            if (type == 0) {
                convertView = inflater.inflate(R.layout.adapter_history_order_no, parent, false);
                viewHolder = new ViewHolder();
                // The placeholder holder gets only rootLayout. Its three text fields stay null, so
                // it is only used while empty is true.
                viewHolder.rootLayout = (LinearLayout) convertView.findViewById(R.id.root_layout);
            } else {
                convertView = inflater.inflate(R.layout.item_order_reward_list, parent, false);
                viewHolder = new ViewHolder(convertView);
            }
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (empty) {
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(getScreenWidth(), getScreenHeight());
            viewHolder.rootLayout.setLayoutParams(layoutParams);
        } else {
            OrderReward.Reward_Bean reward = items.get(position);
            // A null title or date throws NullPointerException. An empty one shows as empty text.
            viewHolder.orderRewardTitleTv.setText(reward.title .isEmpty() ? "" : reward.title );
            viewHolder.orderRewardDateTv.setText(reward.date .isEmpty() ? "" : reward.date );
            // A null money shows "0.00元". Otherwise the "0.00" pattern gives exactly two decimals,
            // for example 12.5 becomes "12.50元" and 3.456 becomes "3.46元".
            viewHolder.orderRewardMoneyTv.setText(reward.money == null ? "0.00元" : moneyFormat.format(reward.money) + "元");
        }

        return convertView;
    }

    /**
     * The class is static, so a holder keeps no reference to the adapter.
     */
    public static class ViewHolder {
        LinearLayout rootLayout;
        @BindView(R.id.order_reward_title_tv)
        TextView orderRewardTitleTv;
        @BindView(R.id.order_reward_date_tv)
        TextView orderRewardDateTv;
        @BindView(R.id.order_reward_money_tv)
        TextView orderRewardMoneyTv;

        public ViewHolder() {
        }

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
