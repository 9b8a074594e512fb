/*
 * Shows online-payment income records one row each, with a placeholder row when the list is empty.
 * getView inflates either the placeholder or the record layout only when there is no view to
 * reuse, and keeps a ViewHolder in the view's tag. It then fills the holder: the placeholder is
 * sized to the screen width and two thirds of the screen height, and a record row gets its pay
 * method text and badge, order type with finish time, amount and passenger avatar. The empty flag,
 * items, inflater and screen-size helpers come from GenericArrayAdapter.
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
import com.zalvivio.driver.data.model.OnlineIncome;
import com.zalvivio.driver.widget.view.CircleImageView;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.List;

public class OnlineIncomeAdapter extends GenericArrayAdapter<OnlineIncome.Online> {

    private DecimalFormat moneyFormat = new DecimalFormat("0.00");

    public OnlineIncomeAdapter(Context context, List<OnlineIncome.Online> items) {
        super(context, items);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ViewHolder viewHolder = null;

        // The layout is chosen only on inflation. A reused view keeps the holder from its tag, so
        // placeholder and record views must only be handed back for positions of the same view
        // type.
        if (convertView == null) {
            int type = getItemViewType(position);
            if (type == 0) {
                convertView = inflater.inflate(R.layout.adapter_history_order_no, parent, false);
                viewHolder = new ViewHolder();
                // The placeholder holder gets only rootLayout. Its four record fields stay null,
                // so it must never reach the record branch.
                viewHolder.rootLayout = (LinearLayout) convertView.findViewById(R.id.root_layout);
            } else {
                convertView = inflater.inflate(R.layout.item_fragment_online_list, parent, false);
                viewHolder = new ViewHolder(convertView);
            }
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (empty) {
            // For example, a 1920 px tall screen gives the placeholder a height of 1920 * 2 / 3 =
            // 1280 px. The integer division drops any fraction.
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(getScreenWidth(), getScreenHeight() * 2 / 3);
            viewHolder.rootLayout.setLayoutParams(layoutParams);
        } else {
            OnlineIncome.Online online = items.get(position);
            // A null pay_type throws NullPointerException here. An empty one shows as empty text.
            viewHolder.itemOnlinePayMethodTv.setText(online.pay_type .isEmpty() ? "" : online.pay_type );
            // Only the exact text "支付宝" gets the Alipay background. Any other value, including an
            // empty one, gets the WeChat background.
            viewHolder.itemOnlinePayMethodTv.setBackgroundResource(online.pay_type .equals("支付宝") ? R.drawable.shape_online_alipay_background : R.drawable.shape_online_wechat_background);
            // substring(5,16) keeps the 11 characters at indexes 5 to 15. A finish_time shorter
            // than 16 characters throws StringIndexOutOfBoundsException.
            viewHolder.itemOnlineInfoTv.setText(online.order_type + "：\n于" + online.finish_time .substring(5,16) + "完成");
            // The amount string is shown as received with "元" appended. Only an empty amount is
            // replaced by "0.00元".
            viewHolder.itemOnlinePayMoneyTv.setText(online.trade_amount .isEmpty() ? "0.00元" : online.trade_amount + "元");
            // A non-empty cover is loaded by URL, with the default avatar as both placeholder and
            // error image. An empty cover loads the default avatar directly. Picasso's into
            // cancels an earlier request on the same ImageView, so a reused row does not receive
            // the previous record's avatar.
            if (!online.passenger_cover .isEmpty()) {
                Picasso.with(context).load(online.passenger_cover)
                        .error(R.mipmap.icon_avatar_default)
                        .placeholder(R.mipmap.icon_avatar_default)
                        .into(viewHolder.itemOnlineAvatarIv);
            } else {
                Picasso.with(context).load(R.mipmap.icon_avatar_default)
                        .error(R.mipmap.icon_avatar_default)
                        .placeholder(R.mipmap.icon_avatar_default)
                        .into(viewHolder.itemOnlineAvatarIv);
            }
        }

        return convertView;
    }

    /**
     * The no-argument constructor serves the placeholder row, whose only field is set by hand. The
     * View constructor binds the four record views through ButterKnife.
     */
    class ViewHolder {
        LinearLayout rootLayout;
        @BindView(R.id.item_online_pay_method_tv)
        TextView itemOnlinePayMethodTv;
        @BindView(R.id.item_online_avatar_iv)
        CircleImageView itemOnlineAvatarIv;
        @BindView(R.id.item_online_info_tv)
        TextView itemOnlineInfoTv;
        @BindView(R.id.item_online_pay_money_tv)
        TextView itemOnlinePayMoneyTv;

        public ViewHolder() {
        }

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
