/*
 * Shows a bill dialog that cannot be cancelled, where the driver types a fare, the order's tip is
 * added to it, and the server is asked to settle the order by online or cash payment. setOrder
 * must run first: it stores the order body that the text handler and the payment request read,
 * fills the passenger and tip views, and pauses the app's billing for that order. Each edit of the
 * fare field trims it to two decimals, recomputes totalAmount and restyles both buttons as enabled
 * only for a positive fare. A click sends the payment with the current location and the
 * reverse-geocoded address. On success it opens the evaluation dialog for cash or notifies the
 * listener for online payment.
 */
package com.zalvivio.driver.ui.map;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.zalvivio.driver.DriverApp;
import com.zalvivio.driver.R;
import com.zalvivio.driver.rx.HttpSubscriber;
import com.zalvivio.driver.data.api.service.DriverInterfaceImplServiec;
import com.zalvivio.driver.data.model.Billing;
import com.zalvivio.driver.data.model.MapLocation;
import com.zalvivio.driver.data.model.OrderDetail;
import com.zalvivio.driver.data.model.PayModel_Bean;
import com.zalvivio.driver.util.AppUtils;
import com.zalvivio.driver.widget.roundimageview.RoundImageOptions;
import com.zalvivio.frame1.data.DataManager;
import com.zalvivio.frame1.util.LatLonUtil;
import com.zalvivio.frame1.util.Strings;

import java.util.Locale;

public class DialogEmptyBill extends LoadingBaseDialog{
    @BindView(R.id.user_avatar)
    ImageView userAvatarView;

    @BindView(R.id.user_name)
    TextView userNameView;

    @BindView(R.id.passenger_start_address)
    TextView startAddressView;

    @BindView(R.id.passenger_end_address)
    TextView endAddressView;

    @BindView(R.id.empty_total_cost)
    TextView totalCostView;

    @BindView(R.id.empty_tip_cost)
    TextView tipCostView;

    @BindView(R.id.empty_driver_cost)
    EditText emptyCostEdt;

    @BindView(R.id.pay_online)
    Button buttonOnline;

    @BindView(R.id.pay_money)
    Button buttonMoney;

    /**
     * Set by setOrder; onDriverCostChange and requestPayment dereference it, so both rely on
     * setOrder having been called.
     */
    private OrderDetail.Body orderBody;

    private DriverApp app;
    private DriverInterfaceImplServiec paymentService =
            new DriverInterfaceImplServiec();
    private NavigationTextCallback listener;
    private Context context2;
    private final DataManager dataController;
    //总金额
    private double totalAmount;
    //距离预估
    private double distance;
    /**
     * Stays empty until the asynchronous reverse geocode started in setupView calls back, so a
     * payment sent before then carries an empty address.
     */
    private String address = "";

    public DialogEmptyBill(Context context) {
        this(context, R.style.DialogTheme);
    }

    public DialogEmptyBill(Context context, int themeResId) {
        super(context, themeResId);
        context2 = context;
        app = (DriverApp) DriverApp.get(context);
        dataController = app.getDataController();
        // setupView must come before the styling calls because ButterKnife.bind inside it assigns
        // buttonOnline and buttonMoney; both start styled as disabled until a positive fare is
        // typed.
        setupView(context);
        stylePrimaryButton(buttonOnline, false);
        styleSecondaryButton(buttonMoney, false);
    }

    private void setupView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_real_time_bill, null);
        setContentView(view);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Back presses and outside taps cannot close the dialog; the success path in
        // requestPayment calls dismiss.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        window.setAttributes(params);

        ButterKnife.bind(this, view);

        // The address is resolved from the app's current point at construction time, not at
        // payment time.
        MapLocation location = app.getCurrentPoint();
        LatLonUtil.getInstance(context)
                .latLonToAddress(new LatLonPoint(location.latitude, location.longitude), new LatLonUtil.ReGeocodeCallback() {
                    @Override
                    public void geoInfo(String address, NaviLatLng naviLatLng) {
                        setAddress(address);
                    }
                });
    }

    public void setListener(NavigationTextCallback listener) {
        this.listener = listener;
    }

    @OnClick(R.id.pay_online)
    void onPayOnlineClick(View view) {
        // Pay type "1" sends the driver's phone number; cash payment, type "2", sends an empty
        // one.
        requestPayment("1", app.getDriverInfo().result.driverPhone);
    }

    @OnClick(R.id.pay_money)
    void onPayMoneyClick(View view) {
        requestPayment("2", "");
    }

    private void setAddress(String address) {
        if (TextUtils.isEmpty(address)) {
            this.address = "";
        } else {
            this.address = address;
        }
    }

    private void requestPayment(final String payType, final String daijiaPhone) {
        Billing billing = app.getBilling(orderBody.orderNum);
        MapLocation location = app.getCurrentPoint();
        if (orderBody == null || billing == null) {
            return;
        }
        // totalAmount is converted to a string and parsed back before getPayMode compares it with
        // the distance stored by setOrder.
        int payMode = getPayMode(Double.parseDouble(String.valueOf(totalAmount)), distance);
        showLoading();
        paymentService.requestPayment(orderBody.orderNum, payType, "0", "0",
                billing.getTotalDistance(), String.valueOf(totalAmount), payMode, location.longitude, location.latitude,
                address, daijiaPhone, String.valueOf(System.currentTimeMillis()), location.adCode, new HttpSubscriber() {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull Object o) {
                        super.onNext(o);
                        PayModel_Bean payModel_bean = (PayModel_Bean) o;
                        // The loading indicator is hidden on both server success and error,
                        // whether or not the result reports success.
                        hideLoading();
                        // On an unsuccessful result the dialog stays open with its buttons
                        // available.
                        if (payModel_bean.isResultSuccess()){
                            dismiss();
                            // Cash payment hands the order and listener to an evaluation dialog;
                            // online payment instead reports code 5 with the order number to the
                            // listener, if one is set.
                            if ("2".equals(payType)) {
                                DialogEvaluation dialogEvaluation = new DialogEvaluation(context2);
                                dialogEvaluation.setListener(listener);
                                dialogEvaluation.setOrderBody(orderBody);
                                dialogEvaluation.show();
                            }
                            if ("1".equals(payType) && listener != null) {
                                listener.onNavigationText(5, orderBody.orderNum);
                            }
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable t) {
                        super.onError(t);
                        hideLoading();
                    }
                });
    }

    @OnTextChanged(value = R.id.empty_driver_cost,
            callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onDriverCostChange(Editable s) {
        String num = s.toString();
        // Trims input to two decimals. For "12.345" the dot is at index 2 and three digits follow,
        // so delete(5, 6) removes the '5' and leaves "12.34". One character is removed per call,
        // which covers typing one digit at a time.
        int length = num.indexOf(".");
        if (length>0){
            if (num.length()-length-1>2){
                s.delete(length +3, length + 4);
            }
        }
        String driverCostStr = s.toString();
        // For a fare of "30" and a tip of 5, totalAmount becomes 35.0 and the total shows "35.00";
        // text that makes parsing throw counts as 0.00.
        double driverCost = Strings.parseDouble(formatMoney(driverCostStr));
        double tipCost = orderBody.getTip();
        // 乘客车费
        totalAmount = driverCost + tipCost;
        showTotalCost(formatMoney(String.valueOf(totalAmount)));
        updateButtons(driverCostStr);
    }

    private void showTotalCost(String money) {
        ForegroundColorSpan span =
                new ForegroundColorSpan(0xFFFFAB27);
        AbsoluteSizeSpan span2 = new AbsoluteSizeSpan(18,true);
        CharSequence format = com.squareup.phrase.Phrase.from(context2, R.string.payment_amount)
                .put("money", String.valueOf(money)).format();
        SpannableString spannable = new SpannableString(format);
        // Colour and an 18dp size apply from index 5 to the end of the formatted string, so the
        // first five characters of the payment_amount text keep the default style.
        spannable.setSpan(span, 5, format.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(span2,5,format.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        totalCostView.setText(spannable);
    }

    private String formatMoney(String money) {
        String ret = "0.00";
        try {
            double d = Strings.parseDouble(money);
            // A fixed locale keeps the output independent of the device locale, and %.2f rounds,
            // so 3.456 becomes "3.46".
            ret = String.format(Locale.CHINESE, "%.2f", d);
        } catch (Exception e) {
            ret = "0.00";
        }
        return ret;
    }

    public void setOrder(@NonNull OrderDetail orderDetail, double distance) {
        OrderDetail.Body order = orderDetail.result;
        this.distance = distance;
        orderBody = order;
        if (AppUtils.isPhoneNumber(order.passengerName)) {
            // A name that passes AppUtils.isPhoneNumber is masked to its first three and last four
            // characters, so "12345678901" shows as "123****8901".
            userNameView.setText(order.passengerName.substring(0, 3) + "****" +
                    order.passengerName.substring(order.passengerName.length() - 4,
                            order.passengerName.length()));
        } else {
            userNameView.setText(order.passengerName);
        }

        startAddressView.setText("起    " + order.orderStartAddress);
        endAddressView.setText("终    " + order.orderEndAddress);

        ForegroundColorSpan span = new ForegroundColorSpan(0xFFFFAB27);
        CharSequence tips = com.squareup.phrase.Phrase.from(context2, R.string.tip_money)
                .put("money", formatMoney(order.orderTip)).format();
        SpannableString spannable = new SpannableString(tips);
        // The first two characters keep the default colour, and the rest of the formatted
        // tip_money text is coloured.
        spannable.setSpan(span, 2, tips.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipCostView.setText(spannable);

        // Before any fare is typed, the total shown equals the tip alone.
        showTotalCost(formatMoney(order.orderTip));

        // The app's billing for this order is paused once the bill is shown.
        app.pauseBilling(orderBody.orderNum);

        if (!Strings.isBlank(order.passengerCover)) {
            // The avatar is loaded only for a non-blank cover, as a round, center-cropped image
            // sized by dialog_carpool_bill_avatar; otherwise the layout's image remains.
            dataController.getPicasso().setIndicatorsEnabled(false);
            dataController.getPicasso().load(order.passengerCover)
                    .transform(new RoundImageOptions().cornerRadius(5.0F).oval(true).build())
                    .resizeDimen(R.dimen.dialog_carpool_bill_avatar, R.dimen.dialog_carpool_bill_avatar).centerCrop()
                    .into(userAvatarView);
        }
    }

    private void updateButtons(String driverCostStr) {
        // The check uses the two-decimal value, so "0.004" formats to "0.00" and leaves both
        // buttons disabled.
        boolean enabled = Strings.parseDouble(formatMoney(driverCostStr)) > 0;
        stylePrimaryButton(buttonOnline, enabled);
        styleSecondaryButton(buttonMoney, enabled);
    }

    // 1 when one and a half times the amount exceeds the given distance
    private int getPayMode(double totalAmount, double mileage) {
        int payMode;
        // For an amount of 10, a mileage of 12 gives 15 > 12 and mode 1, while a mileage of 20
        // gives mode 0.
        if (totalAmount * 1.5 > mileage) {
            payMode = 1;
        } else {
            payMode = 0;
        }

        return payMode;
    }
}
