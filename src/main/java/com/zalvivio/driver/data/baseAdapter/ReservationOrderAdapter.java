/*
 * Fills one list row for each driver reservation order, or a single tall placeholder row when
 * there is no data. getView inflates one of two layouts by item view type and caches a ViewHolder
 * in the view's tag so that recycled rows skip the lookups. It then either sizes the placeholder
 * or binds the avatar, status, times, addresses and phone action from the Reservation at that
 * position. A switch on the order state decides which of the money text, divider line and phone
 * button are visible, through setLineAndPhoneVisible and bindPayment.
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
import com.zalvivio.driver.data.model.DriverOrderReservation;
import com.zalvivio.driver.util.AppUtils;
import com.zalvivio.driver.util.dataUitl.DateStyle;
import com.zalvivio.driver.util.dataUitl.DateUtil;
import com.zalvivio.driver.widget.roundimageview.RoundImageOptions;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 预约单的适配器
 */

public class ReservationOrderAdapter extends GenericArrayAdapter<DriverOrderReservation.Reservation> {

    /**
     * The list and context go to GenericArrayAdapter, which supplies the items, inflater, context
     * and empty members that getView reads.
     */
    public ReservationOrderAdapter(Context context, List<DriverOrderReservation.Reservation> list) {
        super(context, list);

    }

    /**
     * 展示布局
     */
    public static class ViewHolder {
        //头像
        @BindView(R.id.img_cover)
        ImageView imgCover;
        //状态
        @BindView(R.id.t_order_status)
        TextView textViewStatus;
        //时间
        @BindView(R.id.t_time)
        TextView textViewTime;
        //金额
        @BindView(R.id.t_money)
        TextView textViewMoney;
        //起始点
        @BindView(R.id.t_history)
        TextView textViewHistory;
        //终点
        @BindView(R.id.t_end)
        TextView textViewEnd;
        //横线
        @BindView(R.id.v_line)
        View viewLine;
        //打电话
        @BindView(R.id.img_phone)
        ImageView imageViewPhpone;

        /**
         * Set only for the placeholder layout. The bound item layout leaves it null.
         */
        LinearLayout rootLayout;

        public ViewHolder() {
        }

        /**
         * Runs the generated ViewBinding, so the item layout must contain all eight ids or binding
         * fails.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is built only when there is nothing to recycle. The type from getItemViewType
        // picks the layout, and the holder is stored as the tag so the else branch can reuse it.
        if (convertView == null) {
            if (getItemViewType(position) == 0) {
                convertView = inflater.inflate(R.layout.adapter_history_order_no, parent, false);
                holder = new ViewHolder();
                holder.rootLayout = (LinearLayout) convertView.findViewById(R.id.root_layout);
            } else {
                convertView = inflater.inflate(R.layout.adapter_history_order_itme, parent, false);
                holder = new ViewHolder(convertView);
                // The money text starts hidden. The state switch below shows it only for states 2,
                // 3 and 4.
                holder.textViewMoney.setVisibility(View.GONE);
            }

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Placeholder case: the row gets the full screen width and two thirds of the screen
        // height. For example, a screen 1920 px tall gives a row 1280 px tall.
        if (empty) {
            //动态修改ListView 的 Item的高：设置中间布局的高度: 屏幕的2/3
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(getScreenWidth(), getScreenHeight() * 2 / 3);
            holder.rootLayout.setLayoutParams(params);
        } else {
            // Final so that the click listener below can read this position's reservation.
            final DriverOrderReservation.Reservation reservation = items.get(position);
            // Without a cover URL, the default head icon is loaded through the same rounded
            // transform and size, so both cases look alike.
            if (!TextUtils.isEmpty(reservation.passenger_cover)) {
                Picasso.with(this.context).load(reservation.passenger_cover).transform(new RoundImageOptions().cornerRadius(5f).oval(true).build()).resizeDimen(R.dimen.dialog_carpool_bill_avatar, R.dimen.dialog_carpool_bill_avatar).placeholder(R.mipmap.icon_user_head).error(R.mipmap.icon_user_head).centerCrop().into(holder.imgCover);
            } else {
                Picasso.with(this.context).load(R.mipmap.icon_user_head).transform(new RoundImageOptions().cornerRadius(5f).oval(true).build()).resizeDimen(R.dimen.dialog_carpool_bill_avatar, R.dimen.dialog_carpool_bill_avatar).placeholder(R.mipmap.icon_user_head).error(R.mipmap.icon_user_head).centerCrop().into(holder.imgCover);
            }
            // A new listener is set on each bind, so a recycled row dials the passenger of its
            // current reservation.
            holder.imageViewPhpone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.callPhone(context, reservation.passenger_phone);
                }
            });
            // States 1 and 5 show the formatted start time along with the line and the phone
            // button. States 2, 3 and 4 show a label plus the payment method. States 6 and 0 show
            // a label only. Any other value matches no case and leaves the status text and the
            // visibilities as the recycled row had them.
            switch (reservation.appointment_state) {
                case 1:
                    holder.textViewStatus.setText(DateUtil.formatTime(reservation.appointment_start_time));
                    holder.textViewMoney.setVisibility(View.GONE);
                    setLineAndPhoneVisible(holder, true);
                    break;
                case 2:
                    holder.textViewStatus.setText("待支付");
                    bindPayment(holder, reservation.appointment_total, true, reservation.appointment_pay_type);
                    setLineAndPhoneVisible(holder, false);
                    break;
                case 3:
                    holder.textViewStatus.setText("待评价");
                    bindPayment(holder, reservation.appointment_total, true, reservation.appointment_pay_type);
                    setLineAndPhoneVisible(holder, false);
                    break;
                case 4:
                    holder.textViewStatus.setText("已完成");
                    bindPayment(holder, reservation.appointment_total, true, reservation.appointment_pay_type);
                    setLineAndPhoneVisible(holder, false);
                    break;
                case 5:
                    holder.textViewStatus.setText(DateUtil.formatTime(reservation.appointment_start_time));
                    holder.textViewMoney.setVisibility(View.GONE);
                    setLineAndPhoneVisible(holder, true);
                    break;
                case 6:
                    holder.textViewStatus.setText("已过期");
                    holder.textViewMoney.setVisibility(View.GONE);
                    setLineAndPhoneVisible(holder, false);
                    break;
                case 0:
                    holder.textViewStatus.setText("已取消");
                    holder.textViewMoney.setVisibility(View.GONE);
                    setLineAndPhoneVisible(holder, false);
                    break;

            }
            // These three fields are set for every state, including values the switch does not
            // match.
            holder.textViewTime.setText(DateUtil.formatDate(reservation.appointment_create_time, DateStyle.MM_DD_HH_MM_CN));
            holder.textViewHistory.setText(reservation.appointment_start_address);
            holder.textViewEnd.setText(reservation.appointment_end_address);
        }


        return convertView;
    }

    /**
     * 设置线条和电话 的显示
     */
    private void setLineAndPhoneVisible(ViewHolder holder, boolean isShow) {
        // The line and the phone button are always shown or hidden together.
        if (isShow) {
            holder.viewLine.setVisibility(View.VISIBLE);
            holder.imageViewPhpone.setVisibility(View.VISIBLE);
        } else {
            holder.viewLine.setVisibility(View.GONE);
            holder.imageViewPhpone.setVisibility(View.GONE);
        }

    }

    /**
     * 设置支付类型显示
     */
    private void bindPayment(ViewHolder holder, double price, boolean isShow, String payMethod) {

        // A null pay type is shown as the paid label, and the cash value is widened to its
        // cash-payment label. Any other value is shown as given.
        if (isShow) {
            if (payMethod == null) {
                payMethod = "已支付";
            }
            if (payMethod.equals("现金")) {
                payMethod = "现金支付";
            }
            String priceStr = String.format(context.getString(R.string.account_wallet_price), new DecimalFormat("0.00").format(price));
            holder.textViewMoney.setText(payMethod);
            holder.textViewMoney.setVisibility(View.VISIBLE);
        } else {
            // Not reached by the calls in getView, which all pass true.
            holder.textViewMoney.setVisibility(View.GONE);
        }

    }
}
