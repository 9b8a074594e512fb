/*
 * Builds a bill over the shared new-bill layout for one reservation. bindReservation fills in the
 * passenger, route and tip, picks the online or offline payment panel, shows the voucher note and
 * seeds the total with the tip. onDriverCostChange recomputes the total as entered fare plus tip.
 * onViewClicked routes the pay choices to the optional BillPayCallback and to requestPayment,
 * which sends the total with the current location and the reverse-geocoded address. Back and
 * outside taps are disabled, so within this class the dialog dismisses itself only after a
 * successful payment result.
 */
package com.zalvivio.driver.ui.window;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.zalvivio.driver.DriverApp;
import com.zalvivio.driver.R;
import com.zalvivio.driver.data.api.service.DriverInterfaceImplServiec;
import com.zalvivio.driver.data.model.DriverOrderReservation;
import com.zalvivio.driver.data.model.MapLocation;
import com.zalvivio.driver.data.model.PassengerCoupon;
import com.zalvivio.driver.data.model.PayModel_Bean;
import com.zalvivio.driver.ui.map.DialogEmptyBillNew;
import com.zalvivio.driver.ui.map.LoadingBaseDialog;
import com.zalvivio.driver.ui.map.NavigationTextCallback;
import com.zalvivio.driver.util.AppUtils;
import com.zalvivio.frame1.toast.Toaster;
import com.zalvivio.frame1.util.LatLonUtil;
import com.zalvivio.frame1.util.Strings;
import com.squareup.phrase.Phrase;

import io.reactivex.functions.Function;

/**
 * The bill of a reservation order (the bill layout of DialogEmptyBillNew): the driver enters the
 * fare, the reservation's tip is added, and the passenger pays online (WeChat, Alipay) where the
 * passenger has online payment, or in cash. A paid bill reports 5 with the appointment number.
 */
public class ReservationDialog_New extends LoadingBaseDialog {

    /**
     * Every method below reads these view fields, but this class never assigns them; they must be
     * non-null before bindReservation or any handler runs.
     */
    ImageView userAvatarView;
    TextView userNameView;
    TextView startAddressView;
    TextView endAddressView;
    EditText emptyCostEdt;
    TextView totalCostView;
    TextView tipCostView;
    Button buttonOnline;
    Button buttonMoney;
    ImageView imgCashPay;
    LinearLayout idCashPay;
    ImageView imgWeichatPay;
    LinearLayout idWeiChatPay;
    ImageView imgAliPay;
    LinearLayout idAliPay;
    LinearLayout billContactServiceBtn;
    TextView billWechatPayHintTv;
    TextView billAliPayHintTv;
    TextView dialogVouchersInfoTv;
    LinearLayout openedOnlinePayLayout;
    LinearLayout unOpenOnlinePayLayout;

    private final Context dialogContext;
    private final DriverApp app;
    private final DriverInterfaceImplServiec apiService = new DriverInterfaceImplServiec();
    private DriverOrderReservation.Reservation reservation;
    private NavigationTextCallback orderListener;
    private DialogEmptyBillNew.BillPayCallback payCallback;
    /**
     * The amount sent with the payment: the tip alone after bindReservation, then entered fare
     * plus tip after each edit.
     */
    private float totalFee;
    /**
     * Empty until the reverse-geocode callback below sets it, so a payment sent before then
     * carries an empty address.
     */
    private String currentAddress = "";

    public ReservationDialog_New(Context context) {
        super(context, R.style.DialogTheme);
        dialogContext = context;
        app = (DriverApp) DriverApp.get(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_real_time_newbill, null);
        setContentView(view);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        setCanceledOnTouchOutside(false);
        // With both cancel paths off, back and outside taps leave the bill up.
        setCancelable(false);
        ButterKnife.bind(this, view);
        // Reads the current point once for the address lookup; requestPayment reads it again for
        // the coordinates it sends.
        MapLocation point = app.getCurrentPoint();
        LatLonUtil.getInstance(context).latLonToAddress(new LatLonPoint(point.latitude, point.longitude),
                new LatLonUtil.ReGeocodeCallback() {
                    @Override
                    public void geoInfo(String address, NaviLatLng latLng) {
                        // A null address is stored as empty, so the field never holds null.
                        currentAddress = address == null ? "" : address;
                    }
                });
    }

    public void setOrderListener(NavigationTextCallback orderListener) {
        this.orderListener = orderListener;
    }

    public void setPayCallback(DialogEmptyBillNew.BillPayCallback payCallback) {
        this.payCallback = payCallback;
    }

    /**
     * onlinePay picks which of the two payment panels is visible. The voucher note shows only when
     * coupon, result and couponres are all present and the coupon value is above zero.
     */
    public void bindReservation(@NonNull DriverOrderReservation.Reservation reservation, boolean onlinePay,
                                PassengerCoupon coupon) {
        this.reservation = reservation;
        userNameView.setText(reservation.passenger_nickname);
        startAddressView.setText("起    " + reservation.appointment_start_address);
        endAddressView.setText("终    " + reservation.appointment_end_address);
        CharSequence tip = Phrase.from(dialogContext, R.string.tip_money)
                .put("money", String.valueOf(reservation.appointment_tip)).format();
        SpannableString tipText = new SpannableString(tip);
        // The colour span starts at index 2, so the first two characters of the formatted tip text
        // keep the default colour. setSpan throws if the text is shorter than that.
        tipText.setSpan(new ForegroundColorSpan(0xffffab27), 2, tip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipCostView.setText(tipText);
        // The total starts at the tip alone, before any fare is typed.
        totalFee = reservation.getTip();
        showTotalCost();
        openedOnlinePayLayout.setVisibility(onlinePay ? View.VISIBLE : View.GONE);
        unOpenOnlinePayLayout.setVisibility(onlinePay ? View.GONE : View.VISIBLE);
        dialogVouchersInfoTv.setVisibility(coupon != null && coupon.result != null && coupon.result.couponres != null
                && coupon.result.couponres.coupon > 0 ? View.VISIBLE : View.GONE);
    }

    public void onDriverCostChange(Editable editable) {
        // Strings.parseFloat reads the whole entry. With a fare of 30 and a tip of 5, the total
        // becomes 35.0 and is redrawn at once.
        totalFee = Strings.parseFloat(editable.toString()) + (reservation == null ? 0 : reservation.getTip());
        showTotalCost();
    }

    public void onViewClicked(View view) {
        // The trimmed entry is used only for the empty check and the callbacks; the amount
        // actually requested is totalFee.
        String fare = emptyCostEdt.getText().toString().trim();
        switch (view.getId()) {
            case R.id.pay_online:
                requestPayment("1", app.getDriverInfo().result.driverPhone);
                break;
            case R.id.id_weChatPay:
            case R.id.id_aliPay:
                // An empty fare stops the WeChat and Alipay paths before either the callback or
                // the request.
                if (fare.isEmpty()) {
                    Toaster.showLong("请输入正确的金额");
                    return;
                }
                // The callback is told first, and the payment request goes out whether or not a
                // callback is set.
                if (payCallback != null) {
                    if (view.getId() == R.id.id_weChatPay) {
                        payCallback.onWeChatFee(fare);
                    } else {
                        payCallback.onAliPayFee(fare);
                    }
                }
                requestPayment("1", app.getDriverInfo().result.driverPhone);
                break;
            case R.id.id_cashPay:
                if (payCallback != null) {
                    payCallback.onCashPay(fare);
                }
                // Cash is sent as type 2 with an empty user id, while the online paths send type
                // 1.
                requestPayment("2", "");
                break;
            case R.id.bill_contact_service_btn:
                AppUtils.contactService(dialogContext, app);
                break;
        }
    }

    /**
     * totalFee is printed with String.valueOf, so 35 shows as 35.0. The colour starts at index 5,
     * leaving the first five characters of the formatted text uncoloured.
     */
    private void showTotalCost() {
        CharSequence total = Phrase.from(dialogContext, R.string.payment_amount)
                .put("money", String.valueOf(totalFee)).format();
        SpannableString totalText = new SpannableString(total);
        totalText.setSpan(new ForegroundColorSpan(0xffffab27), 5, total.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        totalCostView.setText(totalText);
    }

    private void requestPayment(String type, String passengerUserId) {
        // Nothing is sent until bindReservation has set a reservation.
        if (reservation == null) {
            return;
        }
        MapLocation point = app.getCurrentPoint();
        showLoading();
        // The current time in milliseconds goes as the last string argument, after the amount,
        // coordinates, address and user id.
        apiService.paymentAppointment(reservation.appointment_number, type, totalFee, point.longitude, point.latitude,
                currentAddress, passengerUserId, System.currentTimeMillis() + "",
                new Function<PayModel_Bean, Void>() {
                    @Override
                    public Void apply(@NonNull PayModel_Bean payInfo) throws Exception {
                        hideLoading();
                        // Only isResultSuccess is checked. On a failed result the loading view
                        // clears and the dialog stays open with no message.
                        if (payInfo.isResultSuccess()) {
                            dismiss();
                            if (orderListener != null) {
                                // Reports 5 with the appointment number after the dialog has been
                                // dismissed.
                                orderListener.onNavigationText(5, reservation.appointment_number);
                            }
                        }
                        return null;
                    }
                }, new Function<Throwable, Void>() {
                    @Override
                    public Void apply(@NonNull Throwable throwable) throws Exception {
                        hideLoading();
                        // Shows the exception's own message and leaves the dialog open for another
                        // attempt.
                        Toaster.showLong(throwable.getMessage());
                        return null;
                    }
                });
    }
}
