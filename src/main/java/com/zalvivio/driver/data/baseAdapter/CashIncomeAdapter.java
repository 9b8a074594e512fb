/*
 * Fills list rows for cash income entries, one row per CashIncome.Cash, or a single placeholder
 * row when the inherited empty flag is set. getView picks a layout by view type only when no row
 * is being reused, and keeps a ViewHolder in the row's tag. It then either stretches the
 * placeholder or writes the order type, completion time, amount and avatar into the bound views.
 */
package com.zalvivio.driver.data.baseAdapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvivio.driver.R;
import com.zalvivio.driver.data.model.CashIncome;
import com.zalvivio.driver.widget.view.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CashIncomeAdapter extends GenericArrayAdapter<CashIncome.Cash> {

    public CashIncomeAdapter(Context context, List<CashIncome.Cash> items) {
        super(context, items);
    }


    @NonNull
    @Override
    public View getView(final int position, @Nullable View rowView, @NonNull ViewGroup parent) {
        ViewHolder holder;

        if (rowView == null) {

            // view type 0 is the empty-list placeholder row
            if (getItemViewType(position) == 0) {
                // The placeholder layout has none of the bound fields, so the holder comes from
                // the empty constructor and only rootLayout is looked up by hand.
                rowView = inflater.inflate(R.layout.adapter_history_order_no, parent, false);
                holder = new ViewHolder();
                holder.rootLayout = (LinearLayout) rowView.findViewById(R.id.root_layout);
            } else {
                rowView = inflater.inflate(R.layout.item_fragment_cash_list, parent, false);
                holder = new ViewHolder(rowView);
            }
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }

        if (empty) {
            // Width is the full screen and height is two thirds of it, so a 1920-pixel-tall screen
            // gives a 1280-pixel row.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(getScreenWidth(), getScreenHeight() * 2 / 3);
            holder.rootLayout.setLayoutParams(params);

        } else {
            CashIncome.Cash cash = items.get(position);
            // Type 1 gets the real-time order label; any other value, including 0, gets the
            // scheduled order label.
            String str = cash.type == 1 ? "实时单" : "预约单";
            holder.itemCashInfoTv.setText(str + "：\n于" + cash.time + "完成");
            // A null or empty money string shows 0.00元 instead of a bare unit; otherwise the text
            // is shown as given, so "25.5" becomes 25.5元.
            holder.itemCashMoneyTv.setText( TextUtils.isEmpty(cash.money) ? "0.00元" : cash.money + "元");

            // The else branch loads the default image explicitly, which also replaces any avatar
            // left on a reused row.
            if (cash.photo != null) {
                Picasso.with(context).load(cash.photo)
                        .error(R.mipmap.icon_avatar_default)
                        .placeholder(R.mipmap.icon_avatar_default)
                        .into(holder.itemCashAvatarIv);

            } else {
                Picasso.with(context).load(R.mipmap.icon_avatar_default)
                        .error(R.mipmap.icon_avatar_default)
                        .placeholder(R.mipmap.icon_avatar_default)
                        .into(holder.itemCashAvatarIv);
            }


        }
        return rowView;
    }


    @SuppressWarnings("ALL")
    class ViewHolder {

        LinearLayout rootLayout;
        @BindView(R.id.item_cash_avatar_iv)
        CircleImageView itemCashAvatarIv;
        @BindView(R.id.item_cash_info_tv)
        TextView itemCashInfoTv;
        @BindView(R.id.item_cash_money_tv)
        TextView itemCashMoneyTv;

        public ViewHolder() {

        }

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
