/*
 * Shows the detail of one driver order, either a real-time order or a reservation, picked by the
 * type extra on the launching intent. initView sets the layout and loadOrderDetail asks one of two
 * OrderServiceProvider instances for the order by id. The response callback hands the result to
 * showStroke or showReservation, which fill the bound views by order state. For reservations the
 * start and cancel buttons act on the stored reservation: start first checks the server time, then
 * fetches the live order and opens the map screen. Cancelling goes through DialogCancel, which
 * reports back to this activity through onNavigationText.
 */
package com.zalvivio.driver.ui.account.strokeFragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalvivio.driver.R;
import com.zalvivio.driver.rx.ApiSubscriber;
import com.zalvivio.driver.data.api.OrderServiceProvider;
import com.zalvivio.driver.data.model.DriverOrderReservation;
import com.zalvivio.driver.data.model.DriverOrderStroke;
import com.zalvivio.driver.data.model.DriverOrderinfo;
import com.zalvivio.driver.data.model.TimeStemp_Bean;
import com.zalvivio.driver.ui.base.AppBarActivity;
import com.zalvivio.driver.ui.dialog.DialogRemind;
import com.zalvivio.driver.ui.map.DialogCancel;
import com.zalvivio.driver.ui.map.MapReceiveOrderActivity;
import com.zalvivio.driver.ui.map.NavigationTextCallback;
import com.zalvivio.driver.util.AppUtils;
import com.zalvivio.driver.util.GsonUtils;
import com.zalvivio.driver.util.LogUtils;
import com.zalvivio.driver.util.dataUitl.DateStyle;
import com.zalvivio.driver.util.dataUitl.DateUtil;
import com.zalvivio.driver.util.image.BitmapUtils;
import com.zalvivio.frame1.toast.Toaster;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class StrokeDetailActivity extends AppBarActivity implements NavigationTextCallback {
    /**
     * Read with getStringExtra, so the id must be passed as a String; a missing or empty id skips
     * the network request entirely.
     */
    public static final String ORDER_ID_KEY = "order_id"; // 订单ID
    /**
     * Also read as a String extra and parsed with Integer.parseInt, so it must hold a decimal
     * number such as "1" or "2".
     */
    public static final String TYPE_KEY = "type"; // 行程订单类型：1 实时单，2 预约单
    public static final int REQUEST_CODE = 550;

    /**
     * Set only by showReservation. The button handlers and validateStartTime read it, and on
     * real-time orders it stays null, so both buttons do nothing there.
     */
    private DriverOrderReservation.Reservation reservation;
    private Context context;
    /**
     * Created in loadOrderDetail before any request starts, so it exists by the time a response
     * callback formats an amount.
     */
    private DecimalFormat decimalFormat = null;
    /**
     * Holds the last amount passed to setMoney with visible set to true.
     */
    private double money;
    /**
     * Stays -1 until loadOrderDetail parses the intent; it is handed to DialogCancel when the
     * driver cancels.
     */
    private int orderType = -1;

    @BindView(R.id.t_moneys)
    TextView textViewMoneys;

    @BindView(R.id.t_name)
    TextView textViewName;

    @BindView(R.id.t_name3)
    TextView textViewNickname;

    @BindView(R.id.img_cover)
    ImageView imageViewCover;

    @BindView(R.id.img_pay)
    ImageView imageViewTyepe;

    @BindView(R.id.t_history)
    TextView textViewHistory;

    @BindView(R.id.t_end)
    TextView textViewEnd;

    @BindView(R.id.t_time_detail)
    TextView textViewCreatedTime;

    @BindView(R.id.t_reserve_time)
    TextView textViewTimes;

    @BindView(R.id.t_order_status)
    TextView textViewStatus;

    @BindView(R.id.evaluate_rb_big)
    RatingBar ratingBarView;

    @BindView(R.id.bu_complete)
    Button buttonComplete;

    @BindView(R.id.bu_cancel)
    Button buttonCancel;

    @BindView(R.id.t_phone)
    ImageView textViewPhone;

    @BindView(R.id.relativeLayout3)
    RelativeLayout relativeLayout; //联系客户布局

    @BindView(R.id.lay_detail)
    LinearLayout linearLayout;

    @BindView(R.id.stroke_detail_coupon_money_tv)
    TextView strokeDetailCouponMoneyTv;

    /**
     * Two separate provider instances, one for real-time detail and one for reservation calls;
     * onDestroy releases both.
     */
    private OrderServiceProvider strokeProvider = new OrderServiceProvider();

    private OrderServiceProvider orderProvider = new OrderServiceProvider();

    private Disposable disposable;
    /**
     * The layout must be set before loading, because the response callbacks write straight into
     * the bound views.
     */
    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        initLayout();
        loadOrderDetail();
    }

    private void initLayout() {
        context = this;
        setContentLayout(R.layout.activity_history_detail);
        setUpIconResource(R.mipmap.up_icon);
    }

    /**
     * a-func: 调用接口，更新界面UI
     * <p>
     * b-func: 获取数据，初始化订单内容
     * <p>
     * a-param: void
     * <p>
     * a-ret: void
     */
    private void loadOrderDetail() {
        // Pattern "0.00" always gives two decimals: 12.5 becomes "12.50" and 3 becomes "3.00".
        decimalFormat = new DecimalFormat("0.00");
        String id = getIntent().getStringExtra(ORDER_ID_KEY);
        // Integer.parseInt throws NumberFormatException when the extra is absent or not numeric,
        // so the activity must be started with a valid type.
        orderType = Integer.parseInt(getIntent().getStringExtra(TYPE_KEY));
        LogUtils.error("StrokeDetailActivity----> initData " + id + "  " + orderType);
        // Only types 1 and 2 are handled; any other value leaves the title unset and no request is
        // sent.
        switch (orderType) {
            case 1: // 实时单
                setTitle(R.string.account_my_history_detail);
                if (!TextUtils.isEmpty(id)) {
                    loadStrokeDetail(id);
                }
                break;
            case 2: // 预约单
                if (!TextUtils.isEmpty(id)) {
                    loadReservationDetail(id);
                }
                setTitle(R.string.account_my_history_detail);
                break;
        }
    }

    private void loadStrokeDetail(String id) {
        showLoading();
        // The first lambda handles a response and the second a request failure; both hide the
        // loading indicator and return null as the callback type requires.
        strokeProvider.driverOrderStrokeDetail(id, e -> {
                    // The content layout is made visible for every response, even a non-success
                    // one, in which case the views keep their layout defaults.
                    linearLayout.setVisibility(View.VISIBLE);
                    hideLoading();
                    LogUtils.error("----> StrokeActivity 实时单详情:" + GsonUtils.toJson(e));
                    if (e.isSuccess()) {
                        DriverOrderStroke.OrderStroke order = e.result;
                        showStroke(order);
                    }
                    return null;
                },
                e -> {
                    hideLoading();
                    return null;
                }
        );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases both providers when the screen is destroyed; the disposable is disposed only if
        // one was set.
        strokeProvider.release();
        orderProvider.release();
        if (null != disposable) {
            disposable.dispose();
        }
    }

    private void loadReservationDetail(String id) {
        showLoading();
        orderProvider.driverReservationDetail(id,
                e -> {
                    // As on the real-time path, the content is shown before isSuccess is checked.
                    linearLayout.setVisibility(View.VISIBLE);
                    hideLoading();
                    if (e.isSuccess()) {
                        LogUtils.error("----> StrokeActivity 预约单详情:" + GsonUtils.toJson(e));
                        showReservation(e.result);
                    }
                    return null;
                },
                e -> {
                    hideLoading();
                    return null;
                }
        );
    }

    /**
     * a-func: 实时订单 展示内容
     * <p>
     * a-param: order:实时订单
     * <p>
     * a-ret: void
     */
    private void showStroke(DriverOrderStroke.OrderStroke order) {
        // A null order leaves the screen as it was.
        if (order == null) {

        } else {
            int statusStroke = order.order_state;
            String payType = order.order_pay_type;
            String coupon = order.preferential_amount; //优惠券价格
            Log.d("AlteTro", "支付方式:" + payType + ",支付金额:" + order.order_total + "，代金券金额:" + order.preferential_amount);
            //加载用户头像
            if (!TextUtils.isEmpty(order.passenger_cover)) {
                BitmapUtils.loadRoundHead(this, order.passenger_cover, imageViewCover, R.dimen.dialog_carpool_bill_avatar);
            }

            textViewStatus.setVisibility(View.VISIBLE);
            // State codes: 5 accepted, 0 cancelled, 3 awaiting review, 2 awaiting payment, 4 paid;
            // the rating bar is shown only for 2 and 4.
            switch (statusStroke) {
                case 5:
                    // 已接单
                    textViewStatus.setText("已接单");
                    textViewMoneys.setTextColor(ContextCompat.getColor(app, R.color.color_03));
                    setRating(false, order.comment_score);
                    break;
                case 0:
                    // 已取消
                    textViewStatus.setText("已取消");
                    setRating(false, order.comment_score);
                    break;
                case 3:
                    // 待评价
                    textViewStatus.setText("待评价");
                    textViewMoneys.setTextColor(ContextCompat.getColor(app, R.color.color_03));
                    setRating(false, order.comment_score);
                    break;
                case 2:
                    // 待付款
                    textViewMoneys.setTextColor(ContextCompat.getColor(app, R.color.color_04));
                    textViewStatus.setText("待支付");
                    setRating(true, order.comment_score);
                    break;
                case 4:
                    // Like the reservation path, the literal comes first and a null
                    // order_pay_type is shown as "已支付".
                    payType = "现金".equals(payType) ? "现金支付" : (payType == null ? "已支付" : payType);
                    textViewStatus.setText(payType);
                    textViewMoneys.setText("¥" + decimalFormat.format(order.order_total));
                    textViewMoneys.setTextColor(ContextCompat.getColor(app, R.color.color_03));
                    // With preferential_amount "5" this writes "（券已抵扣5元）"; an empty amount writes
                    // an empty string.
                    strokeDetailCouponMoneyTv.setText((TextUtils.isEmpty(order.preferential_amount) ? "" : "（券已抵扣" + order.preferential_amount + "元）"));
                    // The coupon line shows only when the amount parses as an integer above zero,
                    // so "0" hides it; the value must be an integer string for parseInt to
                    // succeed.
                    if (!TextUtils.isEmpty(coupon) && Integer.parseInt(coupon)>0) {
                        strokeDetailCouponMoneyTv.setVisibility(View.VISIBLE);
                    } else {
                        strokeDetailCouponMoneyTv.setVisibility(View.GONE);
                    }
                    setRating(true, order.comment_score);
                    break;
            }
            // setMoney runs after the switch, so for every non-cancelled state, including 4, the
            // amount text it writes replaces the "¥" text set inside the switch.
            if (statusStroke != 0) { // 不是已取消的订单都显示
                setMoney(true, order.order_total);
            }
            // 根据状态显示联系乘客或支付方式
            updateStrokeButtons(order, statusStroke);

            // The creation time is always formatted as month, day, hour and minute.
            setCreatedTime(true, order.order_create_time);
            textViewHistory.setText(order.order_start_address);
            textViewEnd.setText(order.order_end_address);
        }
    }

    /**
     * a-func: 实时订单待支付时显示联系乘客，否则显示乘客名字和支付方式
     * <p>
     * a-param: order:具体的订单实体类，status状态
     * <p>
     * a-ret: void
     */
    private void updateStrokeButtons(DriverOrderStroke.OrderStroke order, int status) {
        // State 2 uses the nickname view inside the contact row, while the other states use the
        // separate name view.
        if (2 == status) {// 待支付时显示联系乘客
            relativeLayout.setVisibility(View.VISIBLE);
            setPassengerNickname(true, order.passenger_nickname);
            setPhoneClickListener(order.passenger_phone);
        } else {
            relativeLayout.setVisibility(View.GONE);
            setPassengerName(true, order.passenger_nickname);
            setPayTypeIcon(true, order.order_pay_type);
        }
    }

    private void showReservation(DriverOrderReservation.Reservation order) {
        if (order == null) {
            return;
        }
        // Stored before updateReservationButtons runs, because that method and the tap handlers
        // read this field, not the parameter.
        reservation = order;
        int statusReservation = order.appointment_state;
        // A null pay type is shown as "已支付"; case 4 then turns "现金" into "现金支付".
        String payType = (order.appointment_pay_type == null ? "已支付" : order.appointment_pay_type);
        if (!TextUtils.isEmpty(order.passenger_cover)) {
            BitmapUtils.loadRoundHead(this, order.passenger_cover, imageViewCover,
                    R.dimen.dialog_carpool_bill_avatar);
        }
        // States 1 and 5 put the formatted start time in the amount field instead of a price. The
        // default branch labels every other code, including 6, as expired.
        switch (statusReservation) {
            case 0: // 已取消
                textViewMoneys.setTextColor(ContextCompat.getColor(app, R.color.color_03));
                textViewStatus.setText("已取消");
                break;
            case 1:
                textViewMoneys.setTextColor(ContextCompat.getColor(app, R.color.color_1));
                textViewMoneys.setText(DateUtil.formatTime(order.appointment_start_time));
                break;
            case 2: // 待支付
                textViewMoneys.setTextColor(ContextCompat.getColor(app, R.color.color_04));
                textViewStatus.setText("待支付");
                break;
            case 3: // 待评价
                textViewMoneys.setTextColor(ContextCompat.getColor(app, R.color.color_1));
                textViewStatus.setText("待评价");
                break;
            case 4: // 已支付
                payType = "现金".equals(payType) ? "现金支付" : payType;
                textViewStatus.setText(payType);
                textViewMoneys.setText("¥" + decimalFormat.format(order.appointment_total));
                textViewMoneys.setTextColor(ContextCompat.getColor(app, R.color.color_03));
                // Same coupon text rule as the real-time path: "5" gives "（券已抵扣5元）".
                strokeDetailCouponMoneyTv.setText((TextUtils.isEmpty(order.preferential_amount) ? "" : "（券已抵扣" + order.preferential_amount + "元）"));
                if (!TextUtils.isEmpty(order.preferential_amount) && Integer.parseInt(order.preferential_amount)>0) {
                    strokeDetailCouponMoneyTv.setVisibility(View.VISIBLE);
                } else {
                    strokeDetailCouponMoneyTv.setVisibility(View.GONE);
                }
                break;
            case 5:
                textViewMoneys.setTextColor(ContextCompat.getColor(app, R.color.color_1));
                textViewMoneys.setText(DateUtil.formatTime(order.appointment_start_time));
                break;
            default://过期
                textViewMoneys.setTextColor(ContextCompat.getColor(app, R.color.color_03));
                textViewStatus.setText("已过期");
                break;
        }
        // For states 2, 3 and 4 this call runs setMoney, so the amount text chosen in the switch
        // above is replaced by the wallet price format.
        updateReservationButtons(statusReservation);
        setCreatedTime(true, reservation.appointment_create_time);
        textViewHistory.setText(reservation.appointment_start_address);
        textViewEnd.setText(reservation.appointment_end_address);
    }

    /**
     * a-func: 根据预约订单状态显示按钮、联系乘客、价格和评分
     * <p>
     * a-param: status:预约订单的某个状态
     * <p>
     * a-ret: void
     */
    private void updateReservationButtons(int status) {
        // States 1 and 5 are handled the same way: the contact row, start and cancel buttons and
        // nickname are shown, and tapping the row dials the passenger.
        if (1 == status) {
            relativeLayout.setVisibility(View.VISIBLE);
            setButtonsVisible(true);
            setPassengerNickname(true, reservation.passenger_nickname);
            setPhoneClickListener(reservation.passenger_phone);
        } else if (2 == status) {
            relativeLayout.setVisibility(View.VISIBLE);
            setPassengerNickname(true, reservation.passenger_nickname);
            setMoney(true, reservation.appointment_total);
            setPhoneClickListener(reservation.passenger_phone);
        } else if (3 == status) { // 待评价状态显示价格
            setRating(true, reservation.comment_score);
            relativeLayout.setVisibility(View.GONE);
            setPassengerName(true, reservation.passenger_nickname);
            setMoney(true, reservation.appointment_total);
            setPayTypeIcon(true, reservation.appointment_pay_type);
        } else if (4 == status) {
            setRating(true, reservation.comment_score);
            relativeLayout.setVisibility(View.GONE);
            setPassengerName(true, reservation.passenger_nickname);
            setMoney(true, reservation.appointment_total);
            setPayTypeIcon(true, reservation.appointment_pay_type);
        } else if (5 == status) {
            relativeLayout.setVisibility(View.VISIBLE);
            setButtonsVisible(true);
            setPassengerNickname(true, reservation.passenger_nickname);
            setPhoneClickListener(reservation.passenger_phone);
        } else if (0 == status) {
            setRating(false, reservation.comment_score);
            relativeLayout.setVisibility(View.GONE);
            setPassengerName(true, reservation.passenger_nickname);
            setMoney(false, reservation.appointment_total);
            setPayTypeIcon(false, reservation.appointment_pay_type);
        } else if (6 == status) {
            setRating(false, reservation.comment_score);
            relativeLayout.setVisibility(View.GONE);
            setPassengerName(true, reservation.passenger_nickname);
            setMoney(false, reservation.appointment_total);
            setPayTypeIcon(false, reservation.appointment_pay_type);
        }
    }

    /**
     * When visible is false nothing is touched, so the previous amount text stays on screen.
     */
    private void setMoney(boolean visible, double money) {
        if (visible) {
            this.money = money;
            // The formatted amount, for example 12.5 as "12.50", is inserted into the
            // account_wallet_price string resource.
            textViewMoneys.setText(String.format(getString(R.string.account_wallet_price), decimalFormat.format(this.money))); // 订单金额
        }
    }

    private void setCreatedTime(boolean visible, String date) {
        if (visible) {
            // DateUtil parses the server date string and formats it with the MM_DD_HH_MM_CN style.
            textViewCreatedTime.setText(DateUtil.formatDate(date, DateStyle.MM_DD_HH_MM_CN));
            textViewCreatedTime.setVisibility(View.VISIBLE);
        } else {
            textViewCreatedTime.setVisibility(View.GONE);
        }
    }

    private void setReserveTime(boolean visible, String date) {
        if (visible) {
            // Uses the same DateUtil.formatTime call that fills the reservation start time in the
            // amount field.
            textViewTimes.setText(DateUtil.formatTime(date));
            textViewTimes.setVisibility(View.VISIBLE);
        } else {
            textViewTimes.setVisibility(View.GONE);
        }
    }

    /**
     * Both buttons always share the same visibility.
     */
    private void setButtonsVisible(boolean visible) {
        if (visible) {
            buttonComplete.setVisibility(View.VISIBLE);
            buttonCancel.setVisibility(View.VISIBLE);
        } else {
            buttonComplete.setVisibility(View.GONE);
            buttonCancel.setVisibility(View.GONE);
        }
    }

    /**
     * The score is passed to the RatingBar as is; hiding the bar leaves its previous rating
     * unchanged.
     */
    private void setRating(boolean visible, float rate) {
        if (visible) {
            ratingBarView.setVisibility(View.VISIBLE); // 显示评分
            ratingBarView.setRating(rate);
        } else {
            ratingBarView.setVisibility(View.GONE);
        }
    }

    /**
     * a-func: 显示乘客名字
     * <p>
     * b-func: 乘客名字样式
     * <p>
     * a-param: name:乘客名字,visible:名字是否显示
     * <p>
     * a-ret: void
     */
    private void setPassengerName(boolean visible, String name) {
        if (visible) {
            textViewName.setVisibility(View.VISIBLE); // 显示乘客名字
            // A name that passes the phone-number check is masked to its first three and last four
            // characters, so "13812345678" becomes "138****5678".
            if (AppUtils.isPhoneNumber(name)) {
                String nameStr = name.substring(0, 3) + "****" + name.substring(name.length() - 4, name.length());
                textViewName.setText(nameStr);
            } else {
                textViewName.setText(name);
            }
        } else {
            textViewName.setVisibility(View.GONE);
        }
    }

    /**
     * a-func: 显示乘客名字
     * <p>
     * b-func: 乘客名字样式
     * <p>
     * a-param: name:乘客名字,visible:名字是否显示
     * <p>
     * a-ret: void
     */
    private void setPassengerNickname(boolean visible, String name) {
        if (visible) {
            textViewNickname.setVisibility(View.VISIBLE); // 显示乘客名字
            // Same masking as setPassengerName, applied to the nickname view in the contact row.
            if (AppUtils.isPhoneNumber(name)) {
                String nicknameStr = name.substring(0, 3) + "****" + name.substring(name.length() - 4, name.length());
                textViewNickname.setText(nicknameStr);
            } else {
                textViewNickname.setText(name);
            }
        } else {
            textViewNickname.setVisibility(View.GONE);
        }
    }

    /**
     * a-func: 支付方式图标
     * <p>
     * b-func: 根据支付方式设置图标，图标保持隐藏
     * <p>
     * a-param: visible:是否设置图标
     * <p>
     * a-ret: void
     */
    private void setPayTypeIcon(boolean visible, String payType) {
        if (visible) {
            // Matching ignores case; a null or unknown pay type leaves the previous drawable in
            // place.
            if ("支付宝".equalsIgnoreCase(payType)) {
                imageViewTyepe.setImageDrawable(ContextCompat.getDrawable(app, R.mipmap.icon_pay_alipay));
            } else if ("微信".equalsIgnoreCase(payType)) {
                imageViewTyepe.setImageDrawable(ContextCompat.getDrawable(app, R.mipmap.icon_pay_wechat));
            } else if ("现金".equalsIgnoreCase(payType)) {
                imageViewTyepe.setImageDrawable(ContextCompat.getDrawable(app, R.mipmap.icon_pay_cash));
            }
            imageViewTyepe.setVisibility(View.GONE);

        } else {
            imageViewTyepe.setVisibility(View.GONE);
        }
    }

    private void setPhoneClickListener(String phone) {
        // Each call replaces any earlier listener on the contact row, and the phone number is
        // captured when the call is made.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.callPhone(context, phone);
            }
        });
    }

    /**
     * a-func: 取消订单和开始行程
     * <p>
     * b-func: 显示取消订单弹框，或校验时间后开始行程
     * <p>
     * a-param: view:控件
     * <p>
     * a-ret: void
     */
    @OnClick({R.id.bu_complete, R.id.bu_cancel})
    public void onDetailClick(View view) {
        // Both buttons act only after a reservation has been loaded.
        switch (view.getId()) {
            case R.id.bu_complete:
                if (reservation != null) {
                    validateStartTime(reservation.appointment_start_time);
                }
                break;
            case R.id.bu_cancel:
                if (reservation != null) {
                    // The dialog receives the reservation number, id and order type, and this
                    // activity is registered as its NavigationTextCallback.
                    DialogCancel cancel = new DialogCancel(this);
                    cancel.setOrderNumber(reservation.appointment_number);
                    cancel.setAppointmentId(reservation.appointment_id);
                    cancel.setOrderType(orderType);
                    cancel.setRemindTitle("提醒");
                    cancel.setRemindContent("取消订单后，无法恢复");
                    cancel.setCallback(this);
                    cancel.show();
                }
                break;
        }
    }

    @Override
    public void onNavigationText(int requestCode, String number) {
        // Only request codes 1 and 5 end the screen; the launching intent is returned unchanged
        // with RESULT_OK, and other codes are ignored.
        if (requestCode == 1 || requestCode == 5) {
            setResult(RESULT_OK, getIntent());
            finish();
        }
    }

    public void startReservationTrip(String num) {
        showLoading();
        // Fetches the current state of the reservation by its appointment number before the trip
        // can start.
        orderProvider.getReservationDetailLBS(num, e -> {
                    hideLoading();
                    if (e.isSuccess()) {
                        if (e.result != null) {
                            // success 1 means the trip can start, and success 2 means the
                            // passenger cancelled; any other value does nothing.
                            if (e.result.success == 1) {
                                List<DriverOrderinfo> list = new ArrayList<>();
                                DriverOrderinfo driverOrder = e.result.order;
                                // type is set to 1 before the order is handed on, so the map
                                // screen receives it marked with that value.
                                driverOrder.type = 1;
                                LogUtils.debug("----driverOrderInfo is " + driverOrder);
                                LogUtils.debug("---appointNum is " + driverOrder.appointment_number);
                                list.add(driverOrder);
                                // The order is wrapped in a one-element ArrayList and sent as a
                                // Serializable extra under "OrdersList"; this screen then finishes
                                // so Back does not return to it.
                                startActivity(new Intent(context, MapReceiveOrderActivity.class).putExtra("OrdersList", (Serializable) list));
                                finish();
                            }
                            if (e.result.success == 2) {
                                Toaster.showLong("乘客已取消订单");
                            }
                        } else {
                            // A null result and a non-success response get the same cancelled
                            // message as success 2.
                            Toaster.showLong("乘客已取消订单");
                        }
                    } else {
                        Toaster.showLong("乘客已取消订单");
                    }
                    return null;
                },
                e -> {
                    //关闭加载中弹框
                    hideLoading();
                    return null;
                });
    }


    /**
     * a-func: 校验预约单开始时间，两小时内才能开始行程
     * <p>
     * a-param: startTime-开始时间
     * <p>
     * a-ret: void
     */
    private void validateStartTime(String startTime) {
        // The reference time comes from the server time-stamp call, not from the device clock.
        orderProvider.getTimeStep(new ApiSubscriber() {
            @Override
            public void onNext(Object o) {
               // The untyped onNext value is cast to TimeStemp_Bean and passed on.
               onTimeStamp((TimeStemp_Bean) o);
            }

            public void onTimeStamp(TimeStemp_Bean data) {
                // The base onNext runs first, before the start-time check.
                super.onNext(data);
                //判断行程时间
                long timeLong = DateUtil.toTimestamp(startTime);
                long timeSecond = data.timeStamp;
                //行程时间-当前时间  < 7200s
                if ((timeLong - timeSecond) < 7200) {
                    startReservationTrip(reservation.appointment_number);
                } else {
                    DialogRemind remind = new DialogRemind(context);
                    remind.setRemindContent("预约单最多只能提前两小时开始行程哟！");
                    remind.show();
                }
            }

            @Override
            public void onError(Throwable t) {
                // Errors are only passed to the base class; no reminder is shown and the trip does
                // not start.
                super.onError(t);
            }
        });
    }
}
