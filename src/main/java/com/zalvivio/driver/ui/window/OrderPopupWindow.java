/*
 * Shows incoming orders as swipeable cards in a popup and turns each swipe into a server action.
 * showOrder replaces the deck with the single order carried by the pushed data. A right swipe on a
 * card whose flag is 1 sends a grab request, and the reply decides the sounds, toasts,
 * OrderRobListener callbacks and, on success, the next screen; a left swipe refuses the bound
 * order. Most outcomes restart a 50 ms countdown that drops one card per run and dismisses the
 * popup once the list is empty. The orders list is handed to OrdersAdapter, and every change to it
 * here is followed by notifyDataSetChanged.
 */
package com.zalvivio.driver.ui.window;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.zalvivio.driver.DriverApp;
import com.zalvivio.driver.R;
import com.zalvivio.driver.rx.HttpSubscriber;
import com.zalvivio.driver.data.api.OrderServiceProvider;
import com.zalvivio.driver.data.api.service.DriverInterfaceImplServiec;
import com.zalvivio.driver.data.baseAdapter.OrdersAdapter;
import com.zalvivio.driver.data.model.BaseBody;
import com.zalvivio.driver.data.model.BaseHXData;
import com.zalvivio.driver.data.model.DriverOrder;
import com.zalvivio.driver.data.model.DriverOrderinfo;
import com.zalvivio.driver.data.model.MapLocation;
import com.zalvivio.driver.data.model.ReceiveOrder;
import com.zalvivio.driver.data.model.UserInfo;
import com.zalvivio.driver.data.model.UserOrderInfo;
import com.zalvivio.driver.ui.account.SuccessActivity;
import com.zalvivio.driver.ui.map.MapReceiveOrderActivity;
import com.zalvivio.driver.util.LogUtils;
import com.zalvivio.driver.util.SpeechPlayer;
import com.zalvivio.driver.util.event.ReceiveOrderHolder;
import com.zalvivio.driver.widget.RoundProgressBar;
import com.zalvivio.driver.widget.flingswipe.SwipeFlingAdapterView;
import com.zalvivio.frame1.toast.Toaster;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderPopupWindow extends BasePopupWindow
{

    /**
     * The cards currently shown. After showOrder it holds at most one order, and it loses one
     * entry on each countdown run.
     */
    protected List<ReceiveOrder> orders;
    protected SpeechPlayer ttsHelper;
    protected DriverApp driverApp;
    
    /**
     * The last data passed to showOrder. It is read when refusing on a left swipe and posted in
     * ReceiveOrderHolder events, and it stays null until showOrder is called.
     */
    public BaseHXData<ReceiveOrder> orderData;

    public void showOrder(BaseHXData<ReceiveOrder> data)
    {
        bindOrder(data);
    }

    public BaseHXData<ReceiveOrder> getOrderData()
    {
        return orderData;
    }
    
    /**
     * onRobStart fires before the grab request. onRobSuccess fires when the reply's result.success
     * is 1, and onRobFailed when it is 0 or the reply is not successful. A result of 3 or a
     * network error calls none of them.
     */
    public interface OrderRobListener
    {
        void onRobStart(String orderNumber);

        void onRobSuccess(String orderNumber);

        void onRobFailed(String orderNumber);
    }

    private Activity activity;
    private View popupView;
    private SwipeFlingAdapterView swipeView;
    private OrdersAdapter ordersAdapter;
    OrderRobListener robListener;

    private MediaPlayer mediaPlayer = null;
    /**
     * Null when the single-argument constructor is used; it is only passed on to OrdersAdapter.
     */
    private Handler handler;

    private OrderServiceProvider orderService = new OrderServiceProvider();

    /**
     * activity must be set before initData, which looks up DriverApp through it. initData must run
     * before initView because the adapter is built over the orders list.
     */
    public OrderPopupWindow(Activity context)
    {
        super(context, true);
        this.activity = context;
        initData();
        initView();
    }

    public OrderPopupWindow(Activity context, Handler handler)
    {
        super(context, true);
        this.activity = context;
        this.handler = handler;
        initData();
        initView();
    }

    private void initData()
    {
        orders = new ArrayList<>();
        driverApp = (DriverApp) DriverApp.get(activity);
        ttsHelper = driverApp.getTtsHelper();
    }

    private void initView()
    {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        popupView = inflater.inflate(R.layout.order_popupview, null);
        swipeView = (SwipeFlingAdapterView) popupView.findViewById(R.id.frame);

        ordersAdapter = new OrdersAdapter(this, activity, orders, progressListener, swipeView, handler);
        swipeView.setAdapter(ordersAdapter);

        swipeView.setFlingListener(flingListener);

        setContentView(popupView);

        // Posts the current orderData on every dismissal, including the one caused by the
        // countdown emptying the deck; the value is null if showOrder was never called.
        setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                EventBus.getDefault().post(new ReceiveOrderHolder(orderData));
            }
        });
    }

    public void setRobListener(OrderRobListener listener)
    {
        this.robListener = listener;
    }
    
    private DriverInterfaceImplServiec driverService = new DriverInterfaceImplServiec();

    /**
     * Sends the grab request for one swiped order with the driver's current coordinates and area
     * code; a null order returns before any callback or request.
     */
    private void robOrder(final ReceiveOrder receiveOrder)
    {
        if (receiveOrder == null)
        {
            return;
        }
        if (robListener != null)
        {
            robListener.onRobStart(receiveOrder.orderNum);
        }
        // Stops any speech in progress before the request; the reply then plays its own sound or
        // speaks its own message.
        ttsHelper.stop();
        DriverApp app = (DriverApp) DriverApp.get(activity);
        MapLocation location = app.getCurrentPoint();
        showLoading();
        // Coordinates are sent as strings by concatenation; for example, a longitude of 116.4
        // becomes "116.4".
        driverService.requestRobOrder(receiveOrder.orderNum, location.longitude + "", location.latitude + "", location.adCode, new HttpSubscriber()
        {
            @Override
            public void onNext(@NonNull Object s)
            {
                super.onNext((DriverOrder) s);
                LogUtils.debug("---onNext is " + s);

                DriverOrder driverOrder = (DriverOrder) s;
                // Loading is hidden in both onNext and onError, matching the showLoading call
                // before the request.
                hideLoading();
                // A reply that is not successful counts as a failed grab. A successful reply with
                // a null result, or with result.success other than 1, 0 or 3, only hides the
                // loading view.
                if (driverOrder.isSuccess())
                {

                    if (driverOrder.result != null)
                    {
                        if (driverOrder.result.success == 1)
                        {// 抢单成功逻辑
                            // Restarting the countdown drains any remaining cards, which closes
                            // the popup.
                            startCountDown();

                            if (robListener != null)
                            {
                                robListener.onRobSuccess(receiveOrder.orderNum);
                            }
                            MobclickAgent.onEvent(activity, "driver_ordersuccess");
                            driverApp.getAttacheList().clear();
                            driverApp.setIsAppintFlag(1);
                            // When isAppointment is 0, this opens MapReceiveOrderActivity with one
                            // DriverOrderinfo built from the reply's orderInfo and userInfo plus
                            // the swiped order's route points, with order_state fixed to "5" and
                            // type to 0. When it is 1, SuccessActivity opens with the whole reply.
                            // Any other value opens nothing.
                            if (receiveOrder.isAppointment == 0)
                            {
                                // 马上用车
                                playSound(R.raw.hes5);
                                
                                List<DriverOrderinfo> OrdersList = new ArrayList<>();
                                DriverOrderinfo OrdersReceive = new DriverOrderinfo();

                                UserOrderInfo userOrderInfo = driverOrder.result.orderInfo;
                                UserInfo userInfo = driverOrder.result.userInfo;
                                OrdersReceive.order_id = userOrderInfo.orderid;
                                OrdersReceive.order_number = userOrderInfo.orderNum;
                                OrdersReceive.driver_id = driverApp.getDriverId();
                                OrdersReceive.passenger_id = userOrderInfo.userId;
                                OrdersReceive.order_tip = userOrderInfo.gratuity;
                                OrdersReceive.is_carpool = userOrderInfo.isCarpool;
                                OrdersReceive.order_state = "5";
                                OrdersReceive.type = 0;
                                OrdersReceive.order_start_address = userOrderInfo.startAddr;
                                OrdersReceive.order_end_address = userOrderInfo.endAddr;
                                OrdersReceive.passenger_phone = userInfo.phone;
                                OrdersReceive.passenger_nickname = userInfo.nickname;
                                OrdersReceive.passenger_cover = userInfo.cover;
                                OrdersReceive.latitude = userOrderInfo.latitude;
                                OrdersReceive.preprice = userOrderInfo.preprice;
                                OrdersReceive.longitude = userOrderInfo.longitude;
                                OrdersReceive.startPoint = receiveOrder.startPoint;
                                OrdersReceive.endPoint = receiveOrder.endPoint;
                                OrdersReceive.planPoint = receiveOrder.planPoint;
                                OrdersReceive.change_passenger_phone = userOrderInfo.change_passenger_phone;
                                OrdersReceive.change_passenger_name = userOrderInfo.change_passenger_name;
                                OrdersReceive.is_change_passenger = userOrderInfo.is_change_passenger;
                                OrdersList.add(OrdersReceive);
                                LogUtils.debug("----driverOrderInfo is "+OrdersReceive);
                                // The list goes in as a Serializable extra under the key
                                // "OrdersList", so its DriverOrderinfo elements must also be
                                // serializable when the intent is parceled.
                                activity.startActivity(new Intent(activity, MapReceiveOrderActivity.class).putExtra("OrdersList", (Serializable) OrdersList));
                                
                            }
                            else if (receiveOrder.isAppointment == 1)
                            {
                                // 预约单
                                playSound(R.raw.hes10);
                                activity.startActivity(new Intent(activity, SuccessActivity.class).putExtra("userOrders", driverOrder));

                            }
                        }
                        else if (driverOrder.result.success == 0)
                        {
                            //抢单失败
                            if (robListener != null)
                            {
                                robListener.onRobFailed(receiveOrder.orderNum);
                            }
                            startCountDown();
                            // The server's failure message is both spoken and shown as a long
                            // toast.
                            ttsHelper.speak(driverOrder.result.message);
                            Toaster.showLong(driverOrder.result.message);

                        }
                        else if (driverOrder.result.success == 3)
                        {//有正在进行中的订单
                            startCountDown();
                            playSound(R.raw.hes18);
                            Toaster.showLong("有正在进行中的订单");
                        }
                    }
                    
                }
                else
                {
                    if (robListener != null)
                    {
                        robListener.onRobFailed(receiveOrder.orderNum);
                    }
                    startCountDown();
                    Toaster.showLong("抢单失败");
                    playSound(R.raw.hes16);
                }
            }

            @Override
            public void onError(@NonNull Throwable e)
            {
                // Errors call no OrderRobListener method and restart no countdown; onRightCardExit
                // has already cleared the deck when it sent the request.
                super.onError(e);
                LogUtils.error("-----onError is " + e);
                Toaster.showLong("抢单失败");
                playSound(R.raw.hes16);
                hideLoading();
            }
        });

    }

    /**
     * Each run lasts 50 ms, and its 10 ms ticks do nothing. When a run finishes, it removes the
     * front card and restarts itself until the list is empty, then dismisses the popup. With one
     * card, the first finish removes it and the second, about 100 ms after the start, dismisses
     * the popup.
     */
    CountDownTimer countDownTimer = new CountDownTimer(50, 10)
    {
        @Override
        public void onTick(long l)
        {
        }

        @Override
        public void onFinish()
        {
            if (orders.size() == 0)
            {
                // When the activity is null or finishing, the empty deck does not dismiss the
                // popup.
                if (activity != null && !activity.isFinishing())
                {
                    OrderPopupWindow.this.dismiss();
                }
            }
            else
            {

                if (orders.size() > 0)
                {
                    orders.remove(0);
                }
                ordersAdapter.notifyDataSetChanged();
                startCountDown();
            }
        }
    };

    /**
     * Starts the drain described on countDownTimer. Callers use it after swipe outcomes, after
     * grab replies and when a card's progress reports zero.
     */
    public void startCountDown()
    {
        countDownTimer.start();
    }

    /**
     * Passed to OrdersAdapter; a reported time of 0 starts the drain, and state changes are
     * ignored.
     */
    RoundProgressBar.ProgressListener progressListener = new RoundProgressBar.ProgressListener()
    {
        @Override
        public void onTimeChanged(long l)
        {
            if (l == 0)
            {
                startCountDown();
            }
        }

        @Override
        public void onStateChanged(boolean b)
        {
        }
    };

    /**
     * Handed to the swipe view. It removes the front card when a card leaves, and the side the
     * card leaves by decides between refusing and grabbing.
     */
    SwipeFlingAdapterView.FlingListener flingListener = new SwipeFlingAdapterView.FlingListener()
    {
        @Override
        public void removeFirstObjectInAdapter()
        {
            // On an empty list this leaves the list unchanged but still refreshes the adapter.
            if (orders.size() > 0)
            {
                orders.remove(0);
            }
            ordersAdapter.notifyDataSetChanged();
        }

        @Override
        public void onLeftCardExit(Object o)
        {
            removeFirstObjectInAdapter();
            ordersAdapter.onCountdownEnd();
            ttsHelper.stop();
            if (orderData != null && driverApp != null)
            {
                // The refusal uses orderData's attached order rather than the swiped object o.
                // They are the same object while the deck holds the single card added by
                // showOrder.
                refuseOrder(orderData.getAttache().orderNum, driverApp.getDriverId());
            }
            startCountDown();
        }

        @Override
        public void onRightCardExit(Object o)
        {
            final ReceiveOrder receiveOrder = (ReceiveOrder) o;
            if (receiveOrder.flag == 1)
            {
                // Only flag 1 sends a grab. The deck is cleared right after the request is sent,
                // so the drain started here finds it empty and dismisses the popup.
                robOrder(receiveOrder);
                startCountDown();
                orders.clear();
            }
            else if (receiveOrder.flag == 0)
            {
                // flag 0 sends no request and only gives a toast and a sound; other flag values do
                // nothing besides the event below.
                startCountDown();
                Toaster.showLong(activity.getString(R.string.order_tiele));
                playSound(R.raw.hes17);
            }

            // Posted after every right swipe, in addition to the post made when the popup is
            // dismissed.
            EventBus.getDefault().post(new ReceiveOrderHolder(orderData));
        }

        @Override
        public void onAdapterAboutToEmpty(int i)
        {

        }

        @Override
        public void onScroll(float v)
        {

        }

    };

    /**
     * Replaces the whole deck with the single attached order; data must not be null, since
     * getAttache is called on it.
     */
    private void bindOrder(BaseHXData<ReceiveOrder> data)
    {
        orderData = data;
        ReceiveOrder order = data.getAttache();
        orders.clear();
        orders.add(order);
        ordersAdapter.notifyDataSetChanged();
    }

    /**
     * Stops speech and sends the refusal. The mapping function changes no state here, so the
     * caller learns nothing about the outcome.
     */
    public void refuseOrder(String orderNumber, String driverId)
    {
        ttsHelper.stop();
        orderService.refuseOrder(orderNumber, driverId, new Function() {
            @Override
            public Object apply(@NonNull Object s) throws Exception {
                return a((BaseBody)s);
            }

            // Returns null whatever the reply holds.
            public Void a(@NonNull BaseBody baseBody) throws Exception {
                if (baseBody.isSuccess()) {
                    baseBody.isResultSuccess();
                }
                return null;
            }
        });
    }

    @Override
    public void dismiss()
    {
        // The timer is cancelled after dismissal so a pending run cannot remove cards or dismiss
        // again.
        super.dismiss();
        if (countDownTimer != null)
        {
            countDownTimer.cancel();
        }
    }

    /**
     * Starts the drain and cancels the adapter's own card countdown.
     */
    public void restartOrders()
    {
        startCountDown();
        ordersAdapter.cancelCountdown();
    }

    private void playSound(int id)
    {
        // Creates a new player for every sound and keeps only the latest one in the field; each
        // player releases itself when its sound completes.
        this.mediaPlayer = MediaPlayer.create(activity, id);
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
        {
            @Override
            public void onCompletion(MediaPlayer mp)
            {
                mp.release();
                // Clears the field only while it still points at this player, so a newer player
                // started in the meantime stays referenced.
                if (mediaPlayer == mp)
                {
                    mediaPlayer = null;
                }
            }
        });
        mediaPlayer.start();
    }
}
