package com.zalvivio.driver.data.baseAdapter;

import android.app.Activity;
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
 * The swipe cards of the order pop-up, one a pushed order. The top card's ring counts down the
 * order's time (ReceiveOrder.time seconds) and reports to the pop-up's progress listener, whose
 * zero moves the pop-up on; its two buttons fling the card right (take) or left (refuse).
 */
public class OrdersAdapter extends BaseAdapter {

    private final Activity activity;
    private final List<ReceiveOrder> orders;
    private final RoundProgressBar.ProgressListener progressListener;
    /**
     * The card buttons act through this view, so a tap goes through the same left/right handling
     * as a drag.
     */
    private final SwipeFlingAdapterView swipeView;
    /** The top card's ring and the order it counts for, so a redraw does not restart it. */
    private RoundProgressBar runningBar;
    /**
     * Compared by reference: the same order object on top means the countdown is already running.
     */
    private ReceiveOrder countingOrder;

    public OrdersAdapter(OrderPopupWindow popupWindow, Activity activity, List<ReceiveOrder> orders,
                         RoundProgressBar.ProgressListener progressListener, SwipeFlingAdapterView swipeView, Handler handler) {
        this.activity = activity;
        this.orders = orders;
        this.progressListener = progressListener;
        this.swipeView = swipeView;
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
                String.format(Locale.CHINESE, "距您%.1f公里", order.distanceStart));
        TextView gratuityView = (TextView) convertView.findViewById(R.id.order_card_gratuity);
        // Only the exact text "0" counts as no reward, so "0.00" is still shown.
        boolean hasGratuity = !TextUtils.isEmpty(order.gratuity) && !"0".equals(order.gratuity);
        gratuityView.setVisibility(hasGratuity ? View.VISIBLE : View.GONE);
        // The text is set even when hidden, so a recycled view never keeps another order's reward.
        gratuityView.setText("赏金" + order.gratuity + "元");
        convertView.findViewById(R.id.order_card_take).setOnClickListener(v -> swipeView.selectRight());
        convertView.findViewById(R.id.order_card_refuse).setOnClickListener(v -> swipeView.selectLeft());
        RoundProgressBar bar = (RoundProgressBar) convertView.findViewById(R.id.order_card_countdown);
        // getView runs on every redraw. Only the top card counts down, and only when its order
        // differs from the one already counting, so a redraw does not restart the ring.
        if (position == 0 && order != countingOrder) {
            // The previous ring is stopped and detached first, so only one ring ever reports to
            // progressListener.
            cancelCountdown();
            countingOrder = order;
            runningBar = bar;
            bar.setProgressListener(progressListener);
            bar.setTime(order.time);
            bar.start();
        }
        return convertView;
    }

    /**
     * Stops the running countdown; the next top card starts its own.
     */
    public void cancelCountdown() {
        if (runningBar != null) {
            runningBar.stop();
            // A stopped ring loses its listener, so it cannot report to the pop-up after its card
            // has gone.
            runningBar.setProgressListener(null);
            runningBar = null;
        }
        // This is cleared even with no ring running, so the next top card always starts a fresh
        // countdown.
        countingOrder = null;
    }

    /**
     * The top card left (refused), so its countdown ends.
     */
    public void onCountdownEnd() {
        cancelCountdown();
    }
}
