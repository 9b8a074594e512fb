package com.zalvivio.driver.data.baseAdapter;

import android.app.Activity;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvivio.driver.R;
import com.zalvivio.driver.data.model.ReceiveOrder;
import com.zalvivio.driver.ui.window.OrderPopupWindow;
import com.zalvivio.driver.widget.RoundProgressBar;
import com.zalvivio.driver.widget.flingswipe.SwipeFlingAdapterView;

import java.util.List;
import java.util.Locale;

/**
 * The swipe cards of the order pop-up, one a pushed order. The top card counts down its
 * order's time (ReceiveOrder.time seconds) and reports each second to the progress listener;
 * zero tells the pop-up to move on.
 */
public class OrdersAdapter extends BaseAdapter {

    private final OrderPopupWindow popupWindow;
    private final Activity activity;
    private final List<ReceiveOrder> orders;
    private final RoundProgressBar.ProgressListener progressListener;
    private final SwipeFlingAdapterView swipeView;
    private final Handler handler;
    private CountDownTimer countDownTimer;
    /** The order whose countdown runs, so a redraw of the same top card does not restart it. */
    private ReceiveOrder countingOrder;
    private TextView countdownView;

    public OrdersAdapter(OrderPopupWindow popupWindow, Activity activity, List<ReceiveOrder> orders,
                         RoundProgressBar.ProgressListener progressListener, SwipeFlingAdapterView swipeView, Handler handler) {
        this.popupWindow = popupWindow;
        this.activity = activity;
        this.orders = orders;
        this.progressListener = progressListener;
        this.swipeView = swipeView;
        this.handler = handler;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_order_card, parent, false);
        }
        ReceiveOrder order = orders.get(position);
        ((TextView) convertView.findViewById(R.id.order_card_type)).setText(order.isAppointment == 1 ? "预约单" : "实时单");
        ((TextView) convertView.findViewById(R.id.order_card_time)).setText(
                order.isAppointment == 1 ? order.appointmentTime : order.createTime);
        ((TextView) convertView.findViewById(R.id.order_card_start)).setText(order.startAddr);
        ((TextView) convertView.findViewById(R.id.order_card_end)).setText(order.endAddr);
        ((TextView) convertView.findViewById(R.id.order_card_distance)).setText(
                String.format(Locale.CHINESE, "距您%.1f公里", order.distanceStart / 1000f));
        TextView gratuityView = (TextView) convertView.findViewById(R.id.order_card_gratuity);
        boolean hasGratuity = !TextUtils.isEmpty(order.gratuity) && !"0".equals(order.gratuity);
        gratuityView.setVisibility(hasGratuity ? View.VISIBLE : View.GONE);
        gratuityView.setText("赏金" + order.gratuity + "元");
        TextView timeView = (TextView) convertView.findViewById(R.id.order_card_countdown);
        if (position == 0) {
            countdownView = timeView;
            if (order != countingOrder) {
                startCountdown(order);
            }
        }
        return convertView;
    }

    private void startCountdown(final ReceiveOrder order) {
        cancelCountdown();
        countingOrder = order;
        countdownView.setText(order.time + "s");
        countDownTimer = new CountDownTimer(order.time * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long left = (millisUntilFinished + 999) / 1000;
                countdownView.setText(left + "s");
                progressListener.onTimeChanged(left);
            }

            @Override
            public void onFinish() {
                countdownView.setText("0s");
                countDownTimer = null;
                progressListener.onTimeChanged(0);
            }
        };
        countDownTimer.start();
        progressListener.onStateChanged(true);
    }

    /**
     * Stops the running countdown; the next top card starts its own.
     */
    public void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
            progressListener.onStateChanged(false);
        }
        countingOrder = null;
    }

    /**
     * The top card left (refused), so its countdown ends.
     */
    public void onCountdownEnd() {
        cancelCountdown();
    }
}
