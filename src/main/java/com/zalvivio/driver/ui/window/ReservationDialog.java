/*
 * Shows a non-cancelable payment bill for a reservation: the passenger's name, avatar, addresses
 * and tip, plus a field where the driver types a fee. The constructor inflates and binds the
 * layout, then starts a reverse-geocode of the current position whose result is kept for the
 * payment request. Call setReservation before any typing or payment, because the fee handler and
 * the payment request both read the stored reservation. Typing updates the total (typed fee plus
 * tip) and the button styling. Either pay button sends a payment request, and only a successful
 * result dismisses the dialog and triggers the follow-up step.
 */
package com.zalvivio.driver.ui.window;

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
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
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
import com.zalvivio.driver.data.api.service.DriverInterfaceImplServiec;
import com.zalvivio.driver.data.model.DriverOrderReservation;
import com.zalvivio.driver.data.model.MapLocation;
import com.zalvivio.driver.data.model.PayModel_Bean;
import com.zalvivio.driver.ui.map.DialogEvaluation;
import com.zalvivio.driver.ui.map.LoadingBaseDialog;
import com.zalvivio.driver.ui.map.NavigationTextCallback;
import com.zalvivio.driver.widget.roundimageview.RoundImageOptions;
import com.zalvivio.frame1.data.DataManager;
import com.zalvivio.frame1.util.LatLonUtil;
import com.zalvivio.frame1.util.Strings;
import com.squareup.phrase.Phrase;

import io.reactivex.functions.Function;

/**
 * Real time trip payment bill.
 */

public class ReservationDialog extends LoadingBaseDialog {

    @BindView(R.id.empty_total_cost) TextView totalCostView;
    @BindView(R.id.empty_tip_cost) TextView tipCostView;
    @BindView(R.id.pay_money) Button buttonMoney;
    @BindView(R.id.pay_online) Button buttonOnline;
    @BindView(R.id.user_avatar) ImageView userAvatarView;
    @BindView(R.id.user_name) TextView userNameView;
    @BindView(R.id.passenger_start_address) TextView startAddressView;
    @BindView(R.id.passenger_end_address) TextView endAddressView;

    /**
     * Length of the fee text after trimming; updateButtons reads it to decide how to style the
     * online button.
     */
    private int inputLength = 0;
    /**
     * Amount sent with the payment: the tip after setReservation, then the typed fee plus the tip
     * after each edit.
     */
    private float totalFee;
    private DriverOrderReservation.Reservation reservation;
    /**
     * Reverse-geocoded address of the driver's position; it stays "" until the geocode callback
     * stores a non-empty address.
     */
    private String currentAddress = "";
    private NavigationTextCallback listener;

    private DriverApp app;
    private final DataManager dataController;
    private DriverInterfaceImplServiec apiService = new DriverInterfaceImplServiec();
    private Context dialogContext;

    public ReservationDialog(Context context) {
        this(context, R.style.DialogTheme);
    }

    /**
     * initView must run before the button styling calls, because ButterKnife binds buttonOnline
     * and buttonMoney inside it.
     */
    public ReservationDialog(@NonNull Context context, int theme) {
        super(context, theme);
        this.dialogContext = context;
        app = (DriverApp) DriverApp.get(context);
        dataController = app.getDataController();
        initView(context);
        stylePrimaryButton(buttonOnline, false);
        styleSecondaryButton(buttonMoney, true);
    }

    /**
     * Normalises null or empty geocoder output to "", so the payment request never receives null
     * for the address.
     */
    private void setAddress(String address) {
        if(TextUtils.isEmpty(address)){
            currentAddress = "";
        }else{
            currentAddress = address;
        }
    }

    private void initView(Context context) {
        // 填充对话框的布局
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_real_time_bill, null);
        // 将布局设置给Dialog
        setContentView(inflate);
        // The layout params are edited in place and only take effect when setAttributes is called
        // below.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // 点击空白地方不可dismiss
        setCanceledOnTouchOutside(false);
        // 点击返回按钮不可dismiss
        setCancelable(false);
        dialogWindow.setAttributes(lp);

        // Views are bound to the inflated root, so the fields are null until this line has run.
        ButterKnife.bind(this, inflate);

        // Update address.
        MapLocation currentPoint = app.getCurrentPoint();
        // The address is resolved once, when the dialog is built; a payment made before the
        // callback runs sends an empty address.
        LatLonUtil.getInstance(context).latLonToAddress(
                new LatLonPoint(currentPoint.latitude, currentPoint.longitude), new LatLonUtil.ReGeocodeCallback() {
                    @Override
                    public void geoInfo(String simpleAddress, NaviLatLng naviLatLng) {
                        setAddress(simpleAddress);
                    }
                });
    }

    public void setListener(NavigationTextCallback listener) {
        this.listener = listener;
    }

    /**
     * 在线支付
     */
    @OnClick(R.id.pay_online) void onPayOnlineClick(View view){
        // Type "1" passes the driver's phone from DriverApp as the last identifier argument.
        requestPayment("1", app.getDriverInfo().result.driverPhone);
    }

    /**
     * 现金支付
     */
    @OnClick(R.id.pay_money) void onPayMoneyClick(View view){
        // Type "2" sends an empty identifier. On success this type opens the evaluation dialog
        // instead of notifying the listener.
        requestPayment("2", "");
    }

    private void requestPayment(final String type, String passengerUserId) {
        // With no reservation set, nothing is sent and no loading indicator is shown.
        if(reservation != null){
            MapLocation currentPoint = app.getCurrentPoint();
            showLoading();
            // The payment uses the current location, the geocoded address and the current epoch
            // milliseconds as a string.
            apiService.paymentAppointment(
                    reservation.appointment_number,
                    type,
                    totalFee,
                    currentPoint.longitude,
                    currentPoint.latitude,
                    currentAddress,
                    passengerUserId,
                    System.currentTimeMillis()+"",
                    new Function<PayModel_Bean, Void>() {
                        @Override
                        public Void apply(@NonNull PayModel_Bean payInfo) throws Exception {
                            hideLoading();
                            // A failed result only hides the loading indicator, and the dialog
                            // stays open for another attempt.
                            if(payInfo.isResultSuccess()){
                                // Within this class, dismissal happens only here, because outside
                                // touches and the back key are disabled in initView.
                                dismiss();
                                if (!"1".equals(type)) {
                                    // 评价对话框
                                    DialogEvaluation dialogEvaluation = new DialogEvaluation(dialogContext);
                                    dialogEvaluation.setListener(listener);
                                    dialogEvaluation.setPassengerInfo(
                                            reservation.passenger_cover,
                                            reservation.passenger_nickname,
                                            reservation.passenger_id,
                                            reservation.appointment_number
                                    );
                                    dialogEvaluation.show();

                                } else {
                                    // After a type "1" success, the listener (if one is set)
                                    // receives code 5 and the appointment number.
                                    if (listener != null) {
                                        listener.onNavigationText(5, reservation.appointment_number);
                                    }
                                }

                            }
                            return null;
                        }
                    }, new Function<Throwable, Void>() {
                        @Override
                        public Void apply(@NonNull Throwable throwable) throws Exception {
                            // Network or parsing errors only clear the loading state; the user
                            // sees no other feedback from this class.
                            hideLoading();
                            return null;
                        }
                    }
            );
        }
    }

    @OnTextChanged(value = R.id.empty_driver_cost, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onDriverCostChange(Editable editable) {
        String temp = editable.toString();
        int posDot = temp.indexOf(".");
        // keep at most two digits after the decimal point
        if (posDot > 0 && (temp.length() - posDot - 1) > 2) {
            // Deleting from the Editable triggers this callback again, and that nested pass
            // recomputes the total from the trimmed text.
            editable.delete(posDot + 3, posDot + 4);
        }

        String text = editable.toString();
        inputLength = editable.toString().length();

        float inputFee = Strings.parseFloat(text);
        // Reads reservation without a check, so setReservation must already have been called.
        // Example: typed "30" with a tip of 5 gives totalFee 35.0, shown as "35.0".
        totalFee = inputFee + reservation.getTip();
        showTotalCost(String.valueOf(totalFee));
        updateButtons();
    }

    private void showTotalCost(String cost){
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xffffab27);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(18, true);
        // The "money" placeholder in the payment_amount resource is filled, and the colour and
        // size spans then start at character 5 of the formatted text.
        CharSequence plainText = Phrase.from(dialogContext, R.string.payment_amount).put("money", String.valueOf(cost)).format();
        SpannableString spanString = new SpannableString(plainText);
        spanString.setSpan(foregroundColorSpan, 5, plainText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(absoluteSizeSpan, 5, plainText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        totalCostView.setText(spanString);
    }

    private void updateButtons() {
        // Online payment gets true only when some fee text exists. Cash payment is always styled
        // with true.
        if (inputLength >= 1) {
            stylePrimaryButton(buttonOnline, true);
            styleSecondaryButton(buttonMoney, true);
        } else {
            stylePrimaryButton(buttonOnline, false);
            styleSecondaryButton(buttonMoney, true);
        }
    }

    /**
     * Fills the passenger fields and shows the initial total, which is the tip alone until the
     * driver types a fee.
     */
    public void setReservation(@NonNull DriverOrderReservation.Reservation reservation){
        this.reservation = reservation;

        userNameView.setText(reservation.passenger_nickname);
        startAddressView.setText("起    "+reservation.appointment_start_address);
        endAddressView.setText("终    "+reservation.appointment_end_address);

        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xffffab27);
        // The tip label colours everything from character 2 of the formatted tip_money text
        // onward.
        CharSequence plainText = Phrase.from(dialogContext, R.string.tip_money).put("money", String.valueOf(reservation.appointment_tip)).format();
        SpannableString spanString = new SpannableString(plainText);
        spanString.setSpan(foregroundColorSpan, 2, plainText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipCostView.setText(spanString);

        // The total starts from getTip(), while the text shown on the next line comes from the raw
        // appointment_tip field.
        totalFee = reservation.getTip();
        showTotalCost(String.valueOf(reservation.appointment_tip));

        // When the cover is blank, no image is requested and the avatar view keeps whatever the
        // layout gives it.
        if (!Strings.isBlank(reservation.passenger_cover)) {
            dataController.getPicasso().load(reservation.passenger_cover)
                    .transform(new RoundImageOptions().cornerRadius(5.0F).roundEnabled(true).build())
                    .resizeDimen(R.dimen.dialog_carpool_bill_avatar, R.dimen.dialog_carpool_bill_avatar)
                    .centerCrop()
                    .into(userAvatarView);
        }
    }

}
