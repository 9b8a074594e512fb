/*
 * Wraps every subclass screen under a shared app bar and also reacts on screen to push messages
 * about orders. initData inflates the container, lets the subclass build its view through
 * initView, creates the speech player, message acker, dispatcher and order popup, then registers
 * three broadcast receivers and the EventBus; onDestroy undoes these registrations. Broadcasts
 * reach MessageHandler, which unpacks message lists and hands each text to handlePushMessage; that
 * method reads the JSON "type" and answers with dialogs, speech, EventBus posts and
 * acknowledgements. New orders wait in the app-wide attache list: playNextOrder reads the head,
 * checkOrderTime and then checkOrderDistance filter it, and showOrderPopup shows and speaks it.
 * onPlaybackFinished removes the finished order and starts the loop again.
 */
package com.zalvivio.driver.ui.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.NaviLatLng;
import com.zalvivio.driver.R;
import com.zalvivio.driver.events.CancelOrderEvent;
import com.zalvivio.driver.rx.ApiSubscriber;
import com.zalvivio.driver.data.api.OrderServiceProvider;
import com.zalvivio.driver.data.api.service.UserInfoInterfaceImplServiec;
import com.zalvivio.driver.data.model.BaseHXData;
import com.zalvivio.driver.data.model.CancelOrder_Bean;
import com.zalvivio.driver.data.model.DriverInfo;
import com.zalvivio.driver.data.model.DriverReservation;
import com.zalvivio.driver.data.model.HxAttachPayResult;
import com.zalvivio.driver.data.model.MapLocation;
import com.zalvivio.driver.data.model.ReceiveOrder;
import com.zalvivio.driver.data.model.ReceivePayment;
import com.zalvivio.driver.data.model.TimeStemp_Bean;
import com.zalvivio.driver.receiver.CoordinateReceiver;
import com.zalvivio.driver.receiver.EMMessageReceiver;
import com.zalvivio.driver.receiver.RemindReceiver;
import com.zalvivio.driver.ui.account.stroke.NewStrokeActivity;
import com.zalvivio.driver.ui.account.strokeFragment.StrokeDetailActivity;
import com.zalvivio.driver.ui.dialog.DialogRemind;
import com.zalvivio.driver.ui.dialog.SweetInfoDialog;
import com.zalvivio.driver.ui.map.AttacheNaviListener;
import com.zalvivio.driver.ui.map.DialogPayConfirm;
import com.zalvivio.driver.ui.window.OrderPopupWindow;
import com.zalvivio.driver.util.ActionHelper;
import com.zalvivio.driver.util.AppUtils;
import com.zalvivio.driver.util.CacheKeys;
import com.zalvivio.driver.util.EmsMsgUploader;
import com.zalvivio.driver.util.GsonUtils;
import com.zalvivio.driver.util.LogUtils;
import com.zalvivio.driver.util.MapUtils;
import com.zalvivio.driver.util.MessageDispatcher;
import com.zalvivio.driver.util.SpeechPlayer;
import com.zalvivio.driver.util.dataUitl.DateUtil;
import com.zalvivio.driver.util.event.IndexHolder;
import com.zalvivio.driver.util.event.IntHolder;
import com.zalvivio.driver.util.event.ReadOnlyHintHolder;
import com.zalvivio.driver.util.event.ReceiveOrderHolder;
import com.zalvivio.driver.util.event.VisibleHolder;
import com.zalvivio.driver.widget.dialog.CommonDialog;
import com.zalvivio.frame1.base.BaseActivity;
import com.zalvivio.frame1.toast.Toaster;
import com.zalvivio.frame1.util.Strings;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import com.altetro.zy.utils.log.Logger;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * appAll is used in initData right after initView returns, so these views must already be bound by
 * then. setContentLayout and addContentView both bind over rootContainer, which covers the app bar
 * and the subclass's own fields.
 */
public abstract class AppBarActivity extends BaseActivity {
    @BindView(R.id.app_bar) protected RelativeLayout appBarLayout;
    @BindView(R.id.tvTitle) protected TextView titleView;

    @BindView(R.id.up_icon) protected ImageView upIconView;
    @BindView(R.id.up_text) protected TextView upTextView;

    @BindView(R.id.down_icon) protected ImageView downIconView;
    @BindView(R.id.down_text) protected TextView downTextView;
    /**
     * 应用的总容器
     */
    @BindView(R.id.app_all)
    protected RelativeLayout appAll;
    /**
     * The FrameLayout inside layout_app_container that holds subclass content. It stays null until
     * initData inflates that layout, so setContentLayout and addContentView only work from
     * initView onward.
     */
    private FrameLayout container;
    public int lifecycleState = 0;
    public boolean isRunningFlag = false;
    /**
     * Prepared once in initData from the raw resource hes and started again in showOrderPopup each
     * time a new order appears and app.get_Type() is above 1.
     */
    private MediaPlayer mp = null;
    /**
     * One popup shows one order at a time. Its isShowing state decides whether a new order message
     * starts playback, and it makes back and finish start its countdown instead of only closing
     * the screen.
     */
    public OrderPopupWindow m_orderPopWindow;
    public static final String TAG = "AppBarActivity";
    //语音播报
    protected SpeechPlayer ttsPlayer;
    //业务服务提供类
    private OrderServiceProvider orderService = new OrderServiceProvider();
    //信息服务提供类
    protected UserInfoInterfaceImplServiec userInfoService = new UserInfoInterfaceImplServiec();
    //消息重发器类
    protected EmsMsgUploader messageAcker;
    //消息处理类
    protected MessageDispatcher pushMessageHandler;
    /**
     * Several message cases reuse this field, and each one replaces it with a new dialog. Every
     * confirm listener dismisses whatever m_cDialog points to at click time, not necessarily the
     * dialog it was created with.
     */
    protected SweetInfoDialog m_cDialog;
    //handler接收
    private MessageHandler handler = new MessageHandler();
    //接受消息广播
    private EMMessageReceiver msgBroadCastReceiver = new EMMessageReceiver();
    //接受提醒广播
    private RemindReceiver remindBroadCastReceiver = new RemindReceiver(handler);
    //坐标报的 广播
    private CoordinateReceiver coordinateReceiver = new CoordinateReceiver(handler);

    /**
     * The order of steps matters: super first, then the container layout, then the container
     * lookup before initView so the subclass has somewhere to put content. The services, popup and
     * receivers are set up only after initView returns.
     */
    @Override protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Inflates straight into rootContainer with attach, so the app bar and container become
        // part of the window before any subclass content goes in.
        layoutInflater.inflate(R.layout.layout_app_container, rootContainer);
        container = (FrameLayout) rootContainer.findViewById(R.id.container);
        // initView runs before ttsPlayer, messageAcker, pushMessageHandler and m_orderPopWindow
        // are assigned, so a subclass must not use any of them from initView.
        initView(savedInstanceState);
        ttsPlayer = app.getTtsHelper();
        messageAcker = new EmsMsgUploader(app, userInfoService);
        // The dispatcher takes messageAcker and ttsPlayer, so both must be assigned first, and the
        // two lines above guarantee that.
        pushMessageHandler = new MessageDispatcher(this, app, messageAcker, ttsPlayer);
        //初始化接单弹出窗口
        m_orderPopWindow = new OrderPopupWindow(this, handler);
        // Each callback writes one action line through buildActionLogTail with its own status code
        // and the order number appended. Example: status "6" with order "A1" gives
        // "2-6:<channel>,<phone>,<seconds>,<lat>,<lng>,A1\\n". The "\\n" is a literal backslash
        // and n, not a newline.
        m_orderPopWindow.setRobListener(new OrderPopupWindow.OrderRobListener() {
            @Override public void onRobStart(String orderNum) {
                ActionHelper.record(buildActionLogTail("6").append(
                    orderNum).append("\\n").toString());
            }

            @Override public void onRobSuccess(String orderNum) {
                ActionHelper.record(buildActionLogTail("7").append(
                    orderNum).append("\\n").toString());
            }

            @Override public void onRobFailed(String orderNum) {
                ActionHelper.record(buildActionLogTail("8").append(orderNum).append(
                    "\\n").toString());
            }
        });
        m_orderPopWindow.setBackgroundColor(-16777216);
        // Needs loadingDialog from the base class to exist already, because the listener is
        // attached directly to it.
        setupKeyListener();
        mp = MediaPlayer.create(AppBarActivity.this, R.raw.hes);
        appAll.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                AppUtils.hideKeyboard(mContext);
            }
        });
        // Returning true consumes every touch that reaches appAll itself, so any touch on the bare
        // background hides the keyboard.
        appAll.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                AppUtils.hideKeyboard(mContext);
                return true;
            }
        });
        //注册消息广播并且设置handler
        msgBroadCastReceiver.setHandler(handler);
        // The handler is set on the receiver before registerReceiver, so a broadcast that arrives
        // right after registration already has a target. The other two receivers got the handler
        // in their constructors.
        IntentFilter emMsgIntentFilter = new IntentFilter();
        emMsgIntentFilter.addAction(EMMessageReceiver.ACTION_EM_MESSAGE);
        registerReceiver(msgBroadCastReceiver, emMsgIntentFilter);

        //注册提醒广播
        IntentFilter remindFilter = new IntentFilter();
        remindFilter.addAction(RemindReceiver.ACTION_REMIND);
        registerReceiver(remindBroadCastReceiver, remindFilter);
        // All three receivers registered here must be unregistered in onDestroy. Registering and
        // unregistering must come in pairs, or unregisterReceiver throws IllegalArgumentException.
        registerReceiver(coordinateReceiver, new IntentFilter(CoordinateReceiver.ACTION_COORDINATE));
        // Enables onPlaybackFinished. EventBus refuses a second register of the same object, so
        // initData must run only once for each instance.
        EventBus.getDefault().register(this);
    }

    /**
     * While an order popup is showing, back does not leave the screen; it only starts the popup's
     * countdown.
     */
    @Override public void onBackPressed() {
        if (m_orderPopWindow != null && m_orderPopWindow.isShowing()) {
            m_orderPopWindow.startCountDown();
        } else {
            finish();
        }
    }

    /**
     * Besides closing the screen, this posts IndexHolder(3) when the app reports being online and
     * clears the queued orders. It also runs when exitPage, logout or the loading dialog's back
     * key ends the screen.
     */
    @Override public void finish() {
        super.finish();
        if (m_orderPopWindow != null && m_orderPopWindow.isShowing()) {
            m_orderPopWindow.startCountDown();
        }
        if (app.isOnine()) {
            EventBus.getDefault().post(new IndexHolder(3));
        }
        // The attache list belongs to the application and is shared by all screens, so clearing it
        // here drops every queued order that playNextOrder would still have shown.
        ArrayList<BaseHXData<ReceiveOrder>> attacheList = app.getAttacheList();
        if (null != attacheList) {
            attacheList.clear();
        }
        hideLoading();
    }

    /**
     * Reacts only to the first back key event (repeat count 0), so holding the key does not finish
     * several times. If the loading dialog is up it is hidden; otherwise it is hidden and the
     * screen finishes.
     */
    private void setupKeyListener() {
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    if (loadingDialog.isShowing()) {
                        hideLoading();
                    } else {
                        hideLoading();
                        finish();
                    }
                }
                // Returning false lets the dialog's own back handling run as well.
                return false;
            }
        });
    }

    /**
     * Called once from initData after container exists and before the speech, message and popup
     * objects are created. This is where a subclass should call setContentLayout or
     * addContentView.
     */
    protected abstract void initView(Bundle savedInstanceState);

    /**
     * Inflates into container and then binds against the whole rootContainer, so app-bar and
     * content fields are bound together. Each further call adds another layout and binds again.
     */
    protected void setContentLayout(@LayoutRes int layoutResID) {
        layoutInflater.inflate(layoutResID, container);
        ButterKnife.bind(this, rootContainer);
    }

    /**
     * Same as setContentLayout, but for a view that is already built. The view is added after
     * anything already in container.
     */
    protected void addContentView(@NonNull View contentView) {
        container.addView(contentView);
        ButterKnife.bind(this, rootContainer);
    }

    protected void hideAppBar() {
        appBarLayout.setVisibility(View.GONE);
    }

    protected void showAppBar() {
        appBarLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The up icon and up text both lead to exitPage, while the down icon and down text lead to
     * onDownClick. The default branch can only run if the annotation's id list gains an id without
     * a matching case.
     */
    @OnClick(value = {R.id.up_icon, R.id.up_text, R.id.down_text, R.id.down_icon})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.up_icon:
                exitPage();
                break;
            case R.id.up_text:
                exitPage();
                break;
            case R.id.down_icon:
                onDownClick();
                break;
            case R.id.down_text:
                onDownClick();
                break;
            default:
                showLongMessage("Invalid click event!Please check your code.");
                break;
        }
    }

    /**
     * Hook for the down-side button; it does nothing unless a subclass overrides it.
     */
    public void onDownClick() {
    }

    /**
     * Default up action just finishes. Subclasses override it to intercept the up button, for
     * example to confirm first.
     */
    public void exitPage() {
        finish();
    }

    /**
     * Signs the driver out: the cached token and driver id go (so the splash routes to sign-in)
     * and sign-in opens in place of every screen.
     */
    protected void logout() {
        com.zalvivio.frame1.util.TokenCache.API_USER_TOKEN.putValue("", app);
        app.setDriverId("");
        // NEW_TASK together with CLEAR_TASK empties the task, so back cannot return to any earlier
        // screen.
        startActivity(new Intent(this, com.zalvivio.driver.ui.account.login.LoginActivity.class)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        // This goes through the overridden finish, so queued orders are cleared and IndexHolder(3)
        // is posted if the app still reports being online.
        finish();
    }

    /**
     * Parses with Strings.parseDouble and formats with two decimals, so "12.5" becomes "12.50".
     * Any exception while parsing or formatting gives "0.00".
     */
    private String formatMoney(String money) {
        try {
            double money1 = Strings.parseDouble(money);
            return String.format(Locale.CHINESE, "%.2f", money1);
        } catch (Exception e) {
            return "0.00";
        }
    }

    public void setUpTextResource(@StringRes int resId) {
        // Uses getText instead of getString, so styled spans in the resource are kept.
        setUpText(getResources().getText(resId));
    }

    /**
     * Null or empty text hides only the text view and leaves the icon as it was. Non-empty text
     * shows the text and hides the icon, so setting one hides the other. upIconView is expected to
     * be bound whenever upTextView is.
     */
    public void setUpText(CharSequence text) {
        if (null != upTextView) {
            if (TextUtils.isEmpty(text)) {
                upTextView.setVisibility(View.GONE);
            } else {
                upTextView.setText(text);
                upTextView.setVisibility(View.VISIBLE);
                upIconView.setVisibility(View.GONE);
            }
        }
    }

    public void setUpIconResource(@DrawableRes int resId) {
        setUpIcon(ContextCompat.getDrawable(this, resId));
    }

    /**
     * Mirrors setUpText: a null drawable hides only the icon, while a real drawable shows the icon
     * and hides the up text.
     */
    public void setUpIcon(Drawable drawable) {
        if (null != upIconView) {
            if(drawable==null){
            upIconView.setVisibility(View.GONE);
            }else{
                upIconView.setImageDrawable(drawable);
                upIconView.setVisibility(View.VISIBLE);
                upTextView.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Overrides Activity.setTitle so titles go into the app-bar TextView instead of the window
     * title. titleView must already be bound.
     */
    @Override public void setTitle(CharSequence text) {
        titleView.setText(text);
    }

    /**
     * TextView.setTextSize(float) reads the size in scaled pixels (sp).
     */
    public void setTitleWithSize(CharSequence text, float size) {
        titleView.setText(text);
        titleView.setTextSize(size);
    }

    @Override public void setTitle(@StringRes int resId) {
        titleView.setText(resId);
    }

    public void setDownIconResource(@DrawableRes int resId) {
        setDownIcon(ContextCompat.getDrawable(this, resId));
    }

    /**
     * Same rule as setUpIcon, applied to the down-side views.
     */
    public void setDownIcon(Drawable drawable) {
        if (null != downIconView) {
            if(drawable==null){
                downIconView.setVisibility(View.GONE);
            }else{
                downIconView.setImageDrawable(drawable);
                downIconView.setVisibility(View.VISIBLE);
                downTextView.setVisibility(View.GONE);
            }
        }
    }

    public void setDownTextResource(@StringRes int resId) {
        // getString drops styling, unlike setUpTextResource.
        setDownText((CharSequence) getString(resId));
    }

    /**
     * Null or empty text hides only the text view; otherwise the text is shown and the down icon
     * hidden. The paint flags are set on every call, even when the view ends up hidden.
     */
    public void setDownText(CharSequence text) {
        if (null != downTextView) {
            if (TextUtils.isEmpty(text)) {
                downTextView.setVisibility(View.GONE);
            } else {
                downTextView.setText(text);
                downTextView.setVisibility(View.VISIBLE);
                downIconView.setVisibility(View.GONE);
            }
            // Paint.setFlags replaces the whole flag set, so any earlier paint flags are cleared.
            // After the next line the paint holds exactly underline plus anti-alias.
            downTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
            downTextView.getPaint().setAntiAlias(true);// 抗锯齿
        }
    }

    /**
     * Undoes what initData set up: the three receivers, the EventBus registration, both services
     * and the popup. If initData never ran, unregisterReceiver throws.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        lifecycleState = 0;
        unregisterReceiver(msgBroadCastReceiver);
        unregisterReceiver(remindBroadCastReceiver);
        unregisterReceiver(coordinateReceiver);
        EventBus.getDefault().unregister(this);
        // Both app-wide lists are emptied, so queued orders and the prefer list do not outlive
        // this screen.
        app.getAttacheList().clear();
        app.getPreferList().clear();
        userInfoService.release();
        orderService.release();
        if (m_orderPopWindow != null) {
            m_orderPopWindow.dismiss();
        }
    }

    /**
     * @param content 通知栏内容
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN) private void showNotification(String content, int id) {
        // Tapping the notification opens NewStrokeActivity in a new task with the extra page = 1.
        Intent intent = new Intent(mContext, NewStrokeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("page", 1);
        // Request code 0 with the same intent means every notification from here shares one
        // PendingIntent. FLAG_UPDATE_CURRENT updates its extras in place.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification.Builder builder = new Notification.Builder(app).setAutoCancel(true)
            .setSmallIcon(R.mipmap.icon_launcher)
            .setContentTitle(getString(R.string.app_name))
            .setContentText(content)
            .setWhen(System.currentTimeMillis())
            .setOngoing(false)
            .setDefaults(Notification.DEFAULT_SOUND)
            .setPriority(Notification.PRIORITY_DEFAULT)
            .setContentIntent(pendingIntent);
        // The caller's id decides replacement: a later notify with the same id replaces the
        // earlier notification instead of adding another.
        app.getmNotificationManager().notify(id, builder.build());
    }

    /**
     * A null orderData is ignored. If the cancelled order number matches the order in the popup,
     * the popup's restartOrders takes over and the content is shown and spoken. Otherwise the
     * order is only taken out of the queue with removeOrder.
     */
    public void handleCancelledOrder(BaseHXData<ReceiveOrder> orderData) {
        if (null != orderData) {
            String cancelOrderNum = orderData.getAttache().orderNum;
            BaseHXData<ReceiveOrder> showOrderData = m_orderPopWindow.getOrderData();
            if (null != showOrderData) {
                if (showOrderData.getAttache().orderNum.equals(cancelOrderNum)) {
                    LogUtils.debug("------playing order is == cancel order");
                    m_orderPopWindow.restartOrders();
                    Toaster.showLong("" + orderData.getContent());
                    ttsPlayer.speak("" + orderData.getContent());
                } else {
                    LogUtils.debug("------playing order is not== cancel order");
                    removeOrder(orderData);
                }
            } else {
                removeOrder(orderData);
            }
        }
    }

    /**
     * Runs when a ReceiveOrderHolder is posted on the EventBus, on the posting thread by default.
     * The finished order is removed before playNextOrder reads the head again, so the same order
     * is not shown twice.
     */
    @Subscribe public void onPlaybackFinished(ReceiveOrderHolder orderInfo) {
        BaseHXData<ReceiveOrder> receiveOrder = orderInfo.getReceiveOrder();
        LogUtils.error("-----> orderPopwindow  点击或者当前播放完成继续播放下一个");
        //删除当前的order
        removeOrder(receiveOrder);
        //播放下一个order
        playNextOrder();
    }

    /**
     * Only reads index 0 and does not remove it. The order stays at the head until it is finished,
     * cancelled or rejected by the time or distance checks. With an empty queue, the home screen
     * is told to take over.
     */
    private void playNextOrder() {
        if (app.getAttacheList() != null && app.getAttacheList().size() > 0) {
            final BaseHXData<ReceiveOrder> order = app.getAttacheList().get(0);
            LogUtils.error("-----> orderPopwindow  从缓存里面取出订单然后处理 ");
            // checkOrderTime waits for the server time, so this method returns before the order is
            // shown or dropped.
            checkOrderTime(order);
        } else {
            LogUtils.error("------> orderPopWindow   没有订单了");
            navigateHomeIfActive(mContext);
        }
    }

    //订单从缓存Cache里面去掉
    private void removeOrder(BaseHXData<ReceiveOrder> order) {
        // Matches by orderNum rather than by object, so a freshly parsed copy of an order still
        // removes the queued entry. size() is read again on each pass because the list shrinks
        // during the loop.
        if (app.getAttacheList() != null && app.getAttacheList().size() > 0) {
            for (int i = 0; i < app.getAttacheList().size(); i++) {
                BaseHXData<ReceiveOrder> current = app.getAttacheList().get(i);
                String currentOrderNum = current.getAttache().orderNum;
                if (order.getAttache().orderNum.equals(currentOrderNum)) {
                    boolean b = app.getAttacheList().remove(current);
                    LogUtils.debug("---remove cancel order result is " + b);
                }
            }
        }
    }

    /**
     * 说明:  判断订单列表是否存在订单
     */
    public boolean containsOrder(ArrayList<BaseHXData<ReceiveOrder>> orderList, BaseHXData<ReceiveOrder> order) {
        // Linear scan comparing orderNum strings; an empty list gives false. Case 10 uses it so a
        // repeated push does not queue the same order twice.
        for (BaseHXData<ReceiveOrder> baseHXData : orderList) {
            //获取订单信息
            String attachOrderNum = order.getAttache().orderNum;
            String orderNum = baseHXData.getAttache().orderNum;
            LogUtils.debug("----list attach orderNum is  " + orderNum + "   attach orderNum is " + attachOrderNum);
            if (attachOrderNum.equals(orderNum)) {
                LogUtils.debug("----list attach orderNum is  " + orderNum + "   attach orderNum is " + attachOrderNum + "  return true");
                return true;
            }
        }
        return false;
    }

    /**
     * 说明:   检查订单距离
     */
    public void checkOrderDistance(final BaseHXData<ReceiveOrder> order) {
        // Builds the two end points from app.getCurrentPoint() and the order's startPoint string
        // parsed by MapUtils. It then asks MapUtils for the route length; everything after that
        // runs in the callback.
        MapLocation current = app.getCurrentPoint();
        String point = order.getAttache().startPoint;
        LatLng currentLatlng = new LatLng(current.latitude, current.longitude);
        LatLng targetLatlng = MapUtils.parseLatLng(point);
        NaviLatLng currentLat = new NaviLatLng(currentLatlng.latitude, currentLatlng.longitude);
        NaviLatLng targetLat = new NaviLatLng(targetLatlng.latitude, targetLatlng.longitude);
        if (null != targetLatlng) {
            LogUtils.error("---->orderPopWindow 计算距离前 ");
            MapUtils.calculateRouteKilometers(app, currentLat, targetLat, new MapUtils.RouteDistanceCallback() {
                @Override public void onDistanceResult(float distance, AttacheNaviListener attache, com.amap.api.navi.AMapNavi mNaviHelper) {
                    LogUtils.error("---->orderPopWindow 实时单 计算距离后");
                    // As soon as a result arrives, the listener is removed from the navigation
                    // object and the object is destroyed.
                    mNaviHelper.removeAMapNaviListener(attache);
                    mNaviHelper.destroy();
                    // The measured route length is stored on the order, so showOrderPopup can
                    // speak it later as the distance to the passenger.
                    order.getAttache().distanceStart = distance;
                    if (order.getAttache().isAppointment == 0) {
                        //实时单
                        int od = CacheKeys.orderDistance.getValue(app);
                        // A stored 0 counts as unset and becomes 3. Example: with 0 stored, a
                        // route of 2.4 is below 3 and the order is shown, while 3.0 is not below
                        // 3, so the order is removed and the next one is tried.
                        if (od == 0) {
                            od = 3;
                        }
                        if (order.getAttache().distanceStart < od) {
                            LogUtils.error("---->orderPopWindow 实时单接单距离  " + od);
                            showOrderPopup(order);
                        } else {
                            LogUtils.error("---->orderPopWindow 实时单接单距离 比他大直接移除 " + od);
                            // remove(Object) relies on equals. Orders arriving through
                            // playNextOrder are the very instance taken from the list, so that
                            // instance is what gets removed.
                            app.getAttacheList().remove(order);
                            playNextOrder();
                        }
                    } else {
                        //预约单
                        LogUtils.error("---->orderPopWindow 预约单接单距离");
                        // Appointment orders skip the distance limit; only real-time orders are
                        // filtered by it.
                        showOrderPopup(order);
                    }
                }
            });
        }
    }

    /**
     * 说明: 判断订单时间
     */
    public void checkOrderTime(final BaseHXData<ReceiveOrder> order) {
        // Compares the server time from getTimeStep with the order's pushTime. Example: timeStamp
        // 10000 and pushTime 9500 differ by 500, which is below 600, so the order moves on. A
        // pushTime of 9000 differs by 1000, so the order is removed and the next one tried.
        orderService.getTimeStep(new ApiSubscriber() {
            @Override public void onNext(Object o) {
                TimeStemp_Bean timeData = (TimeStemp_Bean) o;
                super.onNext(timeData);
                LogUtils.debug("----orderPopWindow getTimeStemp is " + GsonUtils.toJson(timeData));
                // A null order is checked only once the server answers; the callback then returns
                // and leaves the queue unchanged.
                if (null == order) {
                    return;
                }
                LogUtils.debug("----orderPopWindow getTimeStemp attache is " + GsonUtils.toJson(order));
                //判断timeStep差值是否小于10分钟
                long pushCurrentDistance = Math.abs(timeData.timeStamp - order.getAttache().pushTime);
                if (pushCurrentDistance < 600L) {
                    // The queue can empty while the request is in flight, for example because
                    // finish cleared it. The order is then not shown, and the home screen takes
                    // over.
                    int orderSize = app.getAttacheList() != null ? app.getAttacheList().size() : 0;
                    LogUtils.debug("----orderPopWindow orderSize is " + orderSize);
                    if (orderSize > 0) {
                        //判断是否是实时单
                        if (order != null) {
                            if (order.getAttache().isAppointment == 0) {
                                LogUtils.error("---->orderPopWindow 实时单 计算时间 ");
                                checkOrderDistance(order);
                            } else {
                                //预约单
                                long appointmentCurrentDistance = DateUtil.parseToTimestamp(order.getAttache().appointmentTime)- 600L ;
                                if (appointmentCurrentDistance < timeData.timeStamp) {
                                    //当前事件比开车时间小 十分钟，删掉不显示
                                    app.getAttacheList().remove(order);
                                    playNextOrder();
                                } else {
                                    LogUtils.error("---->orderPopWindow 预约单 计算时间 ");
                                    checkOrderDistance(order);
                                }
                            }
                        }
                    } else if (orderSize == 0) {
                        //当前的订单和缓存的订单都没有了
                        LogUtils.error("---->orderPopWindow 没有订单了");
                        navigateHomeIfActive(mContext);
                    }
                } else {
                    //时间差过大丢弃不显示
                    removeOrder(order);
                    playNextOrder();
                    LogUtils.error("---->orderPopWindow 时间差大于30 is " + pushCurrentDistance);
                }
            }

            // On error the order stays at the head of the queue and nothing calls playNextOrder.
            // The queue waits for the next trigger, such as a new-order message arriving while the
            // popup is hidden.
            @Override public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * 说明: 显示订单的弹出框
     */
    public void showOrderPopup(BaseHXData<ReceiveOrder> order) {
        // A null order is ignored. The order is loaded into the popup first, and the window is
        // opened only if it is hidden, so a showing popup just changes its content.
        if (order != null) {
            AppUtils.prepareForPopup(mContext);
            AppUtils.hideKeyboard(mContext);
            m_orderPopWindow.showOrder(order);
            if (!m_orderPopWindow.isShowing()) {
                m_orderPopWindow.showWindow();
                LogUtils.error("-----> orderPopwindow 播放时 ");
            }
            //判断是否需要播放铃声
            if (app.get_Type() > 1) {
                mp.start();
            }
            try {
                // Blocks the calling thread for 200 ms after the ring starts and before speech
                // begins.
                Thread.sleep(200);
                StringBuffer sb = new StringBuffer();
                //预约单
                if (order.getAttache().isAppointment == 1) {
                    String date = DateUtil.formatDateTime(order.getAttache().appointmentTime);
                    //全程没距离和有距离的区分;
                    if (order.getAttache().distance > 0) {
                        sb.append("预约 。");
                        sb.append(date);
                        sb.append("  。距您");
                        sb.append(order.getAttache().distanceStart);
                        sb.append(" 公里。全程");
                        sb.append(order.getAttache().distance);
                        sb.append(" 公里。");
                        String content = order.getContent().replace("预约", "");
                        sb.append(content);
                    } else {
                        sb.append("预约 。");
                        sb.append(date);
                        sb.append(" 。距您");
                        sb.append(order.getAttache().distanceStart);
                        sb.append(" 公里。");
                        String content = order.getContent().replace("预约", "");
                        sb.append(content);
                    }
                } else {
                    if (order.getAttache().distance > 0) {
                        //判断全程距离
                        sb.append("实时 。距您");
                        sb.append(order.getAttache().distanceStart);
                        sb.append("公里。全程");
                        sb.append(order.getAttache().distance);
                        sb.append(" 公里。");
                        // For real-time orders, every "拼车" in the content is followed by " 。"
                        // before it is spoken.
                        String content = order.getContent().replace("实时", "").replace("拼车", "拼车 。");
                        sb.append(content);
                    } else {
                        sb.append("实时 。");
                        sb.append("距您");
                        sb.append(order.getAttache().distanceStart);
                        sb.append(" 公里。");
                        String content = order.getContent().replace("实时", "").replace("拼车", "拼车 。");
                        sb.append(content);
                    }
                }
                ttsPlayer.speak(sb.toString());
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 说明: 当前界面为首页时交给首页处理
     */
    public void navigateHomeIfActive(Context context) {
        // getLocalClassName gives the class name relative to the package, so this matches only
        // that one activity. The context must be an Activity, or the cast fails. On any other
        // screen this does nothing.
        if (((Activity) context).getLocalClassName().equals("ui.HomeActivity")) {
            AppUtils.goHome(context);
        }
    }

    /**
     * 说明: 消息处理
     */
    private void handlePushMessage(String to, String messageId, String content) {
        // Content that is not valid JSON, or has no "type", is acknowledged with addEmsMessage and
        // dropped. Cases 1, 2, 10, 12, 21 and 22 also acknowledge with addEmsMessage, while cases
        // 5, 13 and 106 and the default use cacheEmsMessage.
        JSONObject data = null;
        try {
            data = new JSONObject(content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // optString returns "" for a missing key, so isEmpty covers both a missing type and a
        // failed parse.
        String messageType = data != null ? data.optString("type") : null;
        if (TextUtils.isEmpty(messageType)) {
            messageAcker.addEmsMessage(to, messageId);
            return;
        }
        // optInt gives 0 when type is not numeric. Example: "abc" passes the empty check, becomes
        // 0, and lands in the default case.
        int messageTypeValue = data.optInt("type");
        LogUtils.debug("----content is " + content + "  type is  " + messageTypeValue);
        if (data == null) {
            return;
        }
        // The dispatcher sees every typed message before this switch adds the screen-level
        // reaction, so both run for the same message.
        pushMessageHandler.dispatch(messageTypeValue, content, to, messageId);
        switch (messageTypeValue) {
            case 1://乘客取消订单,语音提示内容为:尾号为XXXX的乘客已经取消订单
                // Parsed as CancelOrder_Bean. A phone-like nickname is shown by its last four
                // characters and spoken through toSpokenDigits. The dialog cannot be cancelled and
                // has a single confirm button.
                Type type = new TypeToken<BaseHXData<CancelOrder_Bean>>() {
                }.getType();
                BaseHXData<CancelOrder_Bean> cancel_bean = new Gson().fromJson(content, type);
                CancelOrder_Bean attache = cancel_bean.getAttache();
                if (attache != null) {
                    m_cDialog = new SweetInfoDialog(mContext);
                    String nickname = attache.getPassenger_nickname();
                    if (AppUtils.isPhoneNumber(nickname)) {
                        m_cDialog.setTitleText("取消订单");
                        m_cDialog.setHintText("尾号为" + nickname.substring(nickname.length() - 4, nickname.length()) + "的乘客已经取消订单");
                        ttsPlayer.speak("尾号为"
                            + AppUtils.toSpokenDigits(nickname.substring(nickname.length() - 4, nickname.length()))
                            + "的乘客已经取消订单");
                    } else {
                        m_cDialog.setTitleText("取消订单");
                        m_cDialog.setHintText("乘客" + nickname + "已经取消订单!");
                        ttsPlayer.speak("乘客" + nickname + "已经取消订单");
                    }
                    m_cDialog.setConfirmText("知道了");
                    m_cDialog.setCancelButtonVisible(false);
                    m_cDialog.setCancelable(false);
                    m_cDialog.setConfirmListener(new SweetInfoDialog.ActionListener() {
                        @Override public void onAction() {
                            m_cDialog.dismiss();
                        }
                    });
                    // The dialog is shown only while this activity is not finishing.
                    // CancelOrderEvent is still posted, and the message acknowledged, even when
                    // attache is null.
                    if (!isFinishing()) {
                        m_cDialog.show();
                    }
                }
                EventBus.getDefault().post(new CancelOrderEvent(cancel_bean));
                messageAcker.addEmsMessage(to, messageId);
                LogUtils.debug("-->activity cancel order");
                break;
            case 2://乘客取消预约单,语音提示内容:乘客XXXX已经取消XXX的预约行程
                // On any screen other than home, finish() runs first; that makes isFinishing()
                // true, so the later show guard skips the dialog and only speech and the EventBus
                // post remain.
                Type order_type = new TypeToken<BaseHXData<DriverReservation>>() {
                }.getType();
                BaseHXData<DriverReservation> reservation = new Gson().fromJson(content, order_type);
                if (!((Activity) mContext).getLocalClassName().equals("ui.HomeActivity")) {
                    finish();
                }
                // IntHolder(1) goes to EventBus subscribers whether or not the reservation data
                // could be read.
                EventBus.getDefault().post(new IntHolder(1));
                DriverReservation driverReservation = reservation.getAttache();
                if (driverReservation != null) {
                    String nickname = driverReservation.nickname;
                    int notifyId = driverReservation.notifyId;
                    // Clears the earlier notification with this notifyId before the dialog is
                    // built.
                    app.cancelNotificationManager(notifyId);//清除推送过来的消息
                    String date = DateUtil.formatDateTime(driverReservation.startTime);
                    m_cDialog = new SweetInfoDialog(mContext);
                    if (nickname != null) {
                        if (AppUtils.isPhoneNumber(nickname)) {
                            m_cDialog.setTitleText("乘客取消预约单");
                            m_cDialog.setHintText(
                                "尾号为" + nickname.substring(nickname.length() - 4, nickname.length()) + "的乘客已取消"
                                    + date + "的预约行程");
                            ttsPlayer.speak(
                                "尾号为" + AppUtils.toSpokenDigits(nickname.substring(nickname.length() - 4, nickname.length()))
                                    + "的乘客已取消 " + date
                                    + "的预约行程");
                        } else {
                            m_cDialog.setTitleText("乘客取消预约单");
                            m_cDialog.setHintText("乘客" + nickname + "已取消" + date + " 的预约行程");
                            ttsPlayer.speak("乘客" + nickname + "已取消" + date + " 的预约行程");
                        }
                        m_cDialog.setConfirmText("知道了");
                        m_cDialog.setCancelButtonVisible(false);
                        m_cDialog.setCancelable(false);
                        m_cDialog.setConfirmListener(new SweetInfoDialog.ActionListener() {
                            @Override public void onAction() {
                                m_cDialog.dismiss();
                            }
                        });
                        if (!isFinishing()) {
                            m_cDialog.show();
                        }
                    }
                }
                messageAcker.addEmsMessage(to, messageId);
                LogUtils.debug("-->activity cancel preview order");
                break;
            // Posts ReadOnlyHintHolder with the raw content first. For a phone-like nickname the
            // digits from index 7 to the end are spoken; an 11-character nickname gives indices 7
            // to 10, so four digits.
            case 5:
                //乘客支付完成
                BaseHXData<HxAttachPayResult> payData =
                    new Gson().fromJson(content, new TypeToken<BaseHXData<HxAttachPayResult>>() {
                    }.getType());
                Log.e("wyl", "乘客支付成功 " + content);
                HxAttachPayResult payResult = payData.getAttache();
                EventBus.getDefault().post(new ReadOnlyHintHolder(content));
                if (payResult != null) {
                    String nickname = payResult.getPassenger_nickname();
                    if (AppUtils.isPhoneNumber(nickname)) {
                        String msg = "已收到尾号"
                            + AppUtils.toSpokenDigits(nickname.substring(7, nickname.length()))
                            + "乘客"
                            + payResult.getPay_type()
                            + payResult.getPay_total()
                            + "元";
                        ttsPlayer.speak(msg);
                    } else {
                        String msg = "已收到" + nickname + "乘客" + payResult.getPay_type() + payResult.getPay_total() + "元";
                        ttsPlayer.speak(msg);
                    }
                }
                messageAcker.cacheEmsMessage(to, messageId);
                break;
            case 10://新订单,加入缓存后在需要时弹窗
                BaseHXData<ReceiveOrder> whatOrder =
                    new Gson().fromJson(content, new TypeToken<BaseHXData<ReceiveOrder>>() {
                    }.getType());
                // Duplicates are recognised by orderNum. A repeated message is not queued again,
                // but it can still start playback below.
                boolean flag = containsOrder(app.getAttacheList(), whatOrder);
                LogUtils.debug("-----orderPopWindow  Flag is " + flag);
                if (!flag) {
                    //集合里面不包含订单
                    app.getAttacheList().add(whatOrder);
                }
                LogUtils.debug("---orderPopWindow   ListSize is " + app.getAttacheList().size());
                // Only when get_IsAppintFlag() is 0 does a new order become visible and start
                // playback. Otherwise it waits in the queue until something calls playNextOrder.
                if (app.getIsAppintFlag() == 0) {
                    EventBus.getDefault().post(new VisibleHolder(true));
                    LogUtils.error(
                        "------> orderPopWindow.isshowing 当前是否有订单正弹出" + m_orderPopWindow.isShowing());
                    // If a popup is already showing, the order stays queued; onPlaybackFinished
                    // picks it up later.
                    if (!m_orderPopWindow.isShowing()) {
                        //没有显示订单，显示订单
                        playNextOrder();
                    }
                }
                messageAcker.addEmsMessage(to, messageId);
                break;
            case 12://订单被取消
                Type cancelType = new TypeToken<BaseHXData<ReceiveOrder>>() {
                }.getType();
                BaseHXData<ReceiveOrder> cancelOrderData = new Gson().fromJson(content, cancelType);
                // When the flag is not 0 the cancellation is not acted on, but the message is
                // still acknowledged below.
                if (app.getIsAppintFlag() == 0) {
                    handleCancelledOrder(cancelOrderData);
                }
                messageAcker.addEmsMessage(to, messageId);
                break;
            case 13://司机完成行程,弹出收款确认
                BaseHXData<ReceivePayment> payment =
                    new Gson().fromJson(content, new TypeToken<BaseHXData<ReceivePayment>>() {
                    }.getType());
                // A new DialogPayConfirm is filled with the parsed ReceivePayment and opened for
                // each such message.
                DialogPayConfirm confirm = new DialogPayConfirm(mContext);
                confirm.setData(payment);
                if (!confirm.isShowing()) {
                    confirm.show();
                }
                messageAcker.cacheEmsMessage(to, messageId);
                break;
            case 21://系统取消订单提示
                Type type21 = new TypeToken<BaseHXData<CancelOrder_Bean>>() {
                }.getType();
                BaseHXData<CancelOrder_Bean> cancel21 = new Gson().fromJson(content, type21);
                CancelOrder_Bean attache21 = cancel21.getAttache();
                // Fixed wording, since the passenger's name is not used here; CancelOrderEvent is
                // posted just as in case 1.
                if (attache21 != null) {
                    m_cDialog = new SweetInfoDialog(mContext);
                    m_cDialog.setTitleText("取消订单");
                    m_cDialog.setHintText("系统已经取消订单!");
                    ttsPlayer.speak("系统已经取消订单");
                    m_cDialog.setConfirmText("知道了");
                    m_cDialog.setCancelButtonVisible(false);
                    m_cDialog.setCancelable(false);
                    m_cDialog.setConfirmListener(new SweetInfoDialog.ActionListener() {
                        @Override public void onAction() {
                            m_cDialog.dismiss();
                        }
                    });
                    if (!isFinishing()) {
                        m_cDialog.show();
                    }
                }
                EventBus.getDefault().post(new CancelOrderEvent(cancel21));
                messageAcker.addEmsMessage(to, messageId);
                LogUtils.debug("-->activity cancel order");
                break;
            case 22:
                Type order_type2 = new TypeToken<BaseHXData<DriverReservation>>() {
                }.getType();
                BaseHXData<DriverReservation> reservation2 = new Gson().fromJson(content, order_type2);
                // Same flow as case 2, with the same effect of finish() on the dialog guard, but
                // with fixed text that leaves out the nickname.
                if (!((Activity) mContext).getLocalClassName().equals("ui.HomeActivity")) {
                    finish();
                }
                EventBus.getDefault().post(new IntHolder(1));
                DriverReservation driverReservation2 = reservation2.getAttache();
                if (driverReservation2 != null) {
                    int notifyId2 = driverReservation2.notifyId;
                    app.cancelNotificationManager(notifyId2);//清除推送过来的消息
                    m_cDialog = new SweetInfoDialog(mContext);
                    m_cDialog.setTitleText("取消订单");
                    String date2 = DateUtil.formatDateTime(driverReservation2.startTime);
                    m_cDialog.setHintText("系统已取消" + date2 + "的预约行程");
                    ttsPlayer.speak("系统已取消" + date2 + " 的预约行程");
                    m_cDialog.setConfirmText("知道了");
                    m_cDialog.setCancelButtonVisible(false);
                    m_cDialog.setCancelable(false);
                    m_cDialog.setConfirmListener(new SweetInfoDialog.ActionListener() {
                        @Override public void onAction() {
                            m_cDialog.dismiss();
                        }
                    });
                    if (!isFinishing()) {
                        m_cDialog.show();
                    }
                }
                messageAcker.addEmsMessage(to, messageId);
                LogUtils.debug("-->activity cancel preview order");
                break;
            //预约单即将开始提醒
            //语音播报:尾号为XXX的乘客预约订单即将开始
            case 106:
                // order106 is final so the button listener can read its order number when clicked.
                final BaseHXData<DriverReservation> order106 =
                    new Gson().fromJson(content, new TypeToken<BaseHXData<DriverReservation>>() {
                    }.getType());
                if (order106 != null) {
                    // getAttache() is dereferenced here for logging, before any other field is
                    // read.
                    Logger.e("===== order_id" + order106.getAttache().notifyId);
                    String nickname = order106.getAttache().nickname;
                    CommonDialog.Builder builder = new CommonDialog.Builder(mContext);
                    // With a null nickname the builder gets no title or message, yet the dialog is
                    // still created and shown with both buttons.
                    if (nickname != null) {
                        if (AppUtils.isPhoneNumber(nickname)) {
                            builder.setTitle("预约单即將开始")
                                .setMessage("尾号为"
                                    + nickname.substring(nickname.length() - 4, nickname.length())
                                    + "乘客的预约单即将开始");
                            ttsPlayer.speak(
                                "尾号为" + AppUtils.toSpokenDigits(nickname.substring(nickname.length() - 4, nickname.length()))
                                    + "乘客的预约单即将开始");
                        } else {
                            builder.setTitle("预约单即將开始").setMessage("乘客" + nickname + "的预约单即将开始");
                            ttsPlayer.speak("乘客" + nickname + "的预约单即将开始");
                        }
                    }
                    builder.setNegativeButton("我知道了", new DialogInterface.OnClickListener() {
                        @Override public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.setPositiveButton("前往开始", new DialogInterface.OnClickListener() {
                        @Override public void onClick(DialogInterface dialog, int which) {
                            // Opens StrokeDetailActivity for a result with request code 550,
                            // extras order_id and type "2", but only when orderNum is non-empty.
                            // The dialog closes either way.
                            if (!TextUtils.isEmpty(order106.getAttache().orderNum)) {
                                startActivityForResult(
                                    new Intent(mContext, StrokeDetailActivity.class).putExtra(
                                        "order_id",
                                        order106.getAttache().orderNum).putExtra("type", "2"), 550);
                            }
                            dialog.dismiss();
                        }
                    });
                    CommonDialog m_cusDialog = builder.create();
                    if (!isFinishing()) m_cusDialog.show();
                }
                messageAcker.cacheEmsMessage(to, messageId);
                break;
            default://当没有对应的case 的时候 添加到缓存中
                // Types this switch does not handle still reached pushMessageHandler.dispatch
                // above; here they are only acknowledged with cacheEmsMessage.
                messageAcker.cacheEmsMessage(to, messageId);
                break;
        }
    }

    /**
     * Produces "2-<status>:<channel>,<phone>,<seconds>,<lat>,<lng>\\n". Latitude and longitude
     * fall back to 0.0 without a current point, and the phone falls back to a single space without
     * driver info.
     */
    @NonNull protected StringBuilder buildActionLog(String status) {
        StringBuilder result = new StringBuilder("2-").append(status);
        double lat = app.getCurrentPoint() == null ? 0.0 : app.getCurrentPoint().latitude;
        double lng = app.getCurrentPoint() == null ? 0.0 : app.getCurrentPoint().longitude;
        String phone = " ";
        DriverInfo driverInfo = app.getDriverInfo();
        if (driverInfo != null && null != driverInfo.result) {
            phone = driverInfo.result.driverPhone;
        }
        result.append(":")
            .append(AppUtils.getMetaData(this, "UMENG_CHANNEL"))
            .append(",")
            .append(phone)
            .append(",")
            .append((System.currentTimeMillis() / 1000))
            .append(",")
            .append(lat)
            .append(",")
            .append(lng)
            .append("\\n");
        LogUtils.debug("----actionLog is " + result);
        return result;
    }

    /**
     * Same fields as buildActionLog, but ends in "," instead of the line ending, so the caller can
     * append more fields. The rob listener appends the order number and "\\n".
     */
    @NonNull protected StringBuilder buildActionLogTail(String status) {
        StringBuilder result = new StringBuilder("2-").append(status);
        double lat = app.getCurrentPoint() == null ? 0.0 : app.getCurrentPoint().latitude;
        double lng = app.getCurrentPoint() == null ? 0.0 : app.getCurrentPoint().longitude;
        String phone = " ";
        DriverInfo driverInfo = app.getDriverInfo();
        if (driverInfo != null && null != driverInfo.result) {
            phone = driverInfo.result.driverPhone;
        }
        result.append(":")
            .append(AppUtils.getMetaData(this, "UMENG_CHANNEL"))
            .append(",")
            .append(phone)
            .append(",")
            .append((System.currentTimeMillis() / 1000))
            .append(",")
            .append(lat)
            .append(",")
            .append(lng)
            .append(",");
        LogUtils.debug("----actionLog is " + result);
        return result;
    }

    /**
     * Built with the no-argument Handler constructor while the activity is constructed, so it uses
     * that thread's Looper. Messages from the receivers and the popup are handled there.
     */
    public class MessageHandler extends Handler {
        @Override public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String m;
            Bundle bundle = msg.getData();
            if (bundle != null) {
                //处理相应的逻辑 调用方法 展示在弹出框里面
                switch (msg.what) {
                    // Reads message and id from the bundle, posts a system notification, and opens
                    // a DialogRemind with the same text unless the activity is finishing.
                    case 21843:
                        m = (String) (bundle.get("message"));
                        int id = bundle.getInt("id");
                        showNotification(m, id);
                        Logger.e("=================3=====================" + id);
                        DialogRemind mRemind = new DialogRemind(AppBarActivity.this);
                        mRemind.setMessage(m);
                        if (!isFinishing()) {
                            mRemind.show();
                        }
                        break;
                    case 564://云信的消息处理
                        LogUtils.debug("----handler receive what em message yunxin");
                        // Each entry's session id becomes the recipient and its uuid the message
                        // id for acknowledgement. A null entry or empty content returns from
                        // handleMessage, so the rest of that batch is not processed.
                        List<IMMessage> message_yunxin =
                            (List<IMMessage>) (bundle.get("message_body_yunxin_driver"));
                        LogUtils.debug("-----list is  yunxin is " + message_yunxin);
                        if (message_yunxin != null && message_yunxin.size() > 0) {
                            for (IMMessage hx_yunxin : message_yunxin) {
                                if (hx_yunxin == null) {
                                    return;
                                }
                                String content = hx_yunxin.getContent();
                                LogUtils.debug("---content is " + content);
                                if (TextUtils.isEmpty(content)) {
                                    return;
                                } else {
                                    handlePushMessage(hx_yunxin.getSessionId(), hx_yunxin.getUuid(), content);
                                }
                            }
                        }
                        break;
                    case 819://环信的消息处理
                        LogUtils.debug("----handler receive what em message");
                        // Only text messages are passed on; other message types are skipped
                        // without being handed to handlePushMessage. A null entry or empty text
                        // ends the whole batch, as in the list above.
                        List<EMMessage> message_body =
                            (List<EMMessage>) (bundle.<EMMessage>getParcelableArrayList("message_body"));
                        LogUtils.debug("-----list is  hx is " + message_body);
                        if (message_body != null && message_body.size() > 0) {
                            for (EMMessage hx_msg : message_body) {
                                if (hx_msg == null) {
                                    return;
                                } else {
                                    if (hx_msg.getType() == EMMessage.Type.TXT) {
                                        EMTextMessageBody txtBody = (EMTextMessageBody) hx_msg.getBody();
                                        String content = txtBody.getMessage();
                                        if (TextUtils.isEmpty(content)) {
                                            return;
                                        } else {
                                            handlePushMessage(hx_msg.getTo(), hx_msg.getMsgId(), content);
                                        }
                                    }
                                }
                            }
                        }
                        break;
                    default:

                        break;
                }
            }
        }
    }
}
