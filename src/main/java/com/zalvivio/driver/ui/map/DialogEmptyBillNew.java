/*
 * Shows a passenger's bill in a centered dialog that cannot be cancelled, and takes payment for
 * it. The driver types an amount, and the payable total becomes that amount plus the order's tip.
 * The payment buttons then either submit the payment through the driver service (type "1" online,
 * "2" cash) or ask the pay service for a WeChat or Alipay QR code, which opens PayPopActivity.
 * showOrder must run before any typing or tapping, because the text watcher and every payment path
 * read the order it stores. A successful cash payment leads to a coupon dialog or an evaluation
 * dialog, and BillPayCallback hears about the amounts along the way.
 */
package com.zalvivio.driver.ui.map;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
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
import com.zalvivio.driver.data.api.service.PayServiceImpl;
import com.zalvivio.driver.data.model.BaseBody;
import com.zalvivio.driver.data.model.Billing;
import com.zalvivio.driver.data.model.MapLocation;
import com.zalvivio.driver.data.model.OrderDetail;
import com.zalvivio.driver.data.model.PassengerCoupon;
import com.zalvivio.driver.data.model.PayModel_Bean;
import com.zalvivio.driver.ui.account.wallet.pay.PayPopActivity;
import com.zalvivio.driver.util.AppUtils;
import com.zalvivio.driver.util.GsonUtils;
import com.zalvivio.driver.util.SpeechPlayer;
import com.zalvivio.driver.util.LogUtils;
import com.zalvivio.driver.widget.roundimageview.RoundImageOptions;
import com.zalvivio.frame1.data.DataManager;
import com.zalvivio.frame1.toast.Toaster;
import com.zalvivio.frame1.util.LatLonUtil;
import com.zalvivio.frame1.util.Strings;
import com.squareup.phrase.Phrase;

import io.reactivex.functions.Function;

import java.text.DecimalFormat;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 乘客账单对话框
 */

public class DialogEmptyBillNew extends LoadingBaseDialog {
    public static final String TAG = "DialogEmptyBillNew";


    /**
     * Speech player taken from the app in initView; it is used only to announce a received coupon
     * after a cash payment.
     */
    protected SpeechPlayer ttsHelper;
    /**
     * Context the dialog was built with; it is used later to inflate the coupon dialog, create
     * evaluation dialogs, read the driver id and start PayPopActivity.
     */
    private Context context3;

    @BindView(R.id.passenger_start_address)
    TextView startAddressView;

    @BindView(R.id.passenger_end_address)
    TextView endAddressView;

    /**
     * The text watcher on this field recomputes totalFee, and a click on it sets costEdited.
     */
    @BindView(R.id.empty_driver_cost)
    EditText emptyCostEdt;

    @BindView(R.id.empty_tip_cost)
    TextView tipCostView;

    @BindView(R.id.empty_total_cost)
    TextView totalCostView;

    @BindView(R.id.pay_online)
    Button buttonOnline;

    @BindView(R.id.pay_money)
    Button buttonMoney;

    @BindView(R.id.user_avatar)
    ImageView userAvatarView;

    @BindView(R.id.user_name)
    TextView userNameView;

    /**
     * Visible only when online pay is not open; showOrder toggles it together with
     * openedOnlinePayLayout, so only one of the two shows.
     */
    @BindView(R.id.un_open_online_pay_layout)
    LinearLayout unOpenOnlinePayLayout;
    @BindView(R.id.opened_online_pay_layout)
    LinearLayout openedOnlinePayLayout;
    @BindView(R.id.dialog_vouchers_info_tv)
    TextView dialogVouchersInfoTv;/*空车代金券*/
    @BindView(R.id.id_weChatPay)
    LinearLayout idWeiChatPay;
    @BindView(R.id.id_aliPay)
    LinearLayout idAliPay;
    @BindView(R.id.id_cashPay)
    LinearLayout idCashPay;
    @BindView(R.id.img_weichatPay)
    ImageView imgWeichatPay;
    @BindView(R.id.img_aliPay)
    ImageView imgAliPay;
    @BindView(R.id.img_cashPay)
    ImageView imgCashPay;
    @BindView(R.id.bill_wechat_pay_hint_tv)
    TextView billWechatPayHintTv;

    @BindView(R.id.bill_ali_pay_hint_tv)
    TextView billAliPayHintTv;

    @BindView(R.id.bill_contact_service_btn)
    LinearLayout billContactServiceBtn;
    /**
     * Entered amount plus the order tip, recomputed on every text change; it stays 0.0 until the
     * amount field first changes, even though showOrder displays the tip as the total.
     */
    private double totalFee;
    /**
     * Set only by showOrder; the text watcher, submitPayment and requestQrPayment all dereference
     * it.
     */
    private OrderDetail.Body order;
    BillPayCallback callback;
    /**
     * Address of the driver's position, reverse-geocoded once at construction; it is sent with
     * submitPayment and stays "" until the geocode callback fires.
     */
    private String payNote = "";
    private DecimalFormat moneyFormat = new DecimalFormat("0.00");
    /**
     * Drops the fraction for the spoken coupon amount, e.g. a coupon of "5.00" is spoken as "5".
     */
    private DecimalFormat integerFormat = new DecimalFormat("0");
    private NavigationTextCallback orderListener;
    private final DataManager dataController;
    private DriverApp driverApp;
    private PayServiceImpl payService = new PayServiceImpl();
    private DriverInterfaceImplServiec driverService = new DriverInterfaceImplServiec();
    /**
     * Only decides which of the two pay layouts showOrder makes visible.
     */
    private boolean onlinePayOpen;
    /**
     * May be null; a positive couponres.coupon switches the payment branches to the stricter rules
     * that require a total of at least 10.
     */
    private PassengerCoupon coupon;
    /**
     * Set true only by clicking the amount field and never reset; most branches fire
     * onAmountConfirmed only when it is set, and Alipay without a coupon refuses to proceed until
     * it is.
     */
    private boolean costEdited;
    /**
     * Base fee passed to showOrder; resolvePayMode compares totalFee against it.
     */
    private double baseFee;


    public void setCallback(BillPayCallback callback) {
        this.callback = callback;
    }

    public DialogEmptyBillNew(Context context) {
        // Delegates with R.style.DialogTheme as the dialog theme.
        this(context, R.style.DialogTheme);
    }

    public DialogEmptyBillNew(Context context, int statusTag) {
        super(context, statusTag);
        context3 = context;
        // The app object supplies the data controller, speech player, current location, driver
        // info and billing records used throughout.
        driverApp = (DriverApp) DriverApp.get(context);
        dataController = driverApp.getDataController();
        // initView must run before the two styling calls, since it binds buttonOnline and
        // buttonMoney through ButterKnife.
        initView(context);
        // Initial styling passes false for the online button and true for the cash button; the
        // first text change restyles both from the entered amount.
        stylePrimaryButton(buttonOnline, false);
        styleSecondaryButton(buttonMoney, true);
    }

    private void initView(Context context) {
        ttsHelper = driverApp.getTtsHelper();
        // Inflated with a null parent, so the window attributes set below control the width
        // instead.
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_real_time_newbill, null);
        setContentView(view);
        Window dialogWindow = getWindow();
        //获得窗体的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Neither an outside touch nor the back key closes the dialog; it goes away only through
        // dismiss() in the payment flows.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        dialogWindow.setAttributes(lp);
        // Binding must follow setContentView so the @BindView fields and the click and text-change
        // handlers attach to the inflated views.
        ButterKnife.bind(this, view);
        MapLocation mapLocation = driverApp.getCurrentPoint();
        // Asynchronous reverse geocode of the current point; whatever address comes back, possibly
        // empty, goes through setPayNote.
        LatLonUtil.getInstance(context).latLonToAddress(new LatLonPoint(mapLocation.latitude, mapLocation.longitude), new LatLonUtil.ReGeocodeCallback() {
            @Override
            public void geoInfo(String address, NaviLatLng latLng) {
                setPayNote(address);
            }
        });
    }

    public void setOrderListener(NavigationTextCallback orderListener) {
        this.orderListener = orderListener;
    }

    /**
     * Reads the trimmed amount once, then branches on the tapped view. With a positive coupon,
     * each pay button checks the amount, and all but WeChat also require totalFee of at least 10:
     * amount "8" with tip 0 gives totalFee 8, so a toast is shown and nothing is sent.
     */
    @OnClick({R.id.pay_online, R.id.id_weChatPay, R.id.id_aliPay, R.id.id_cashPay, R.id.empty_driver_cost, R.id.bill_contact_service_btn})
    public void onViewClicked(View view) {
        String amount = emptyCostEdt.getText().toString().trim();
        switch (view.getId()) {
            case R.id.pay_online: {
                // With a coupon, the request starts first and onAmountConfirmed fires immediately
                // afterwards, before the server answers. Without a coupon, the amount is not
                // checked at all.
                if (coupon != null && coupon.result.couponres.coupon > 0) {
                    if (TextUtils.isEmpty(amount) || totalFee < 10) {
                        Toaster.showLong("请输入正确的金额");
                        return;
                    }
                    // Online payment is type "1" and carries the driver's phone from the cached
                    // driver info.
                    submitPayment("1", driverApp.getDriverInfo().result.driverPhone);
                    if (callback != null && costEdited) {
                        callback.onAmountConfirmed(emptyCostEdt.getText().toString());
                    }
                } else {
                    submitPayment("1", driverApp.getDriverInfo().result.driverPhone);
                }
                break;
            }
            case R.id.id_weChatPay:
                if (TextUtils.isEmpty(String.valueOf(totalFee))) {
                    Toaster.showLong("请输入正确的金额");
                    return;
                } else {
                    Double.parseDouble(String.valueOf(totalFee));
                    // WeChat is payType 2. In the coupon branch the QR request goes out before the
                    // callback; in the other branch the callback fires first.
                    if (coupon != null && coupon.result.couponres.coupon > 0) {
                        if (TextUtils.isEmpty(amount)) {
                            Toaster.showLong("请输入正确的金额");
                        } else if (totalFee >= 10) {
                            requestQrPayment(2, 1);
                            if (callback != null && costEdited) {
                                callback.onAmountConfirmed(emptyCostEdt.getText().toString());
                            }
                        } else {
                            Toaster.showLong("计价器金额必须大于10元");
                        }
                    } else {
                        if (TextUtils.isEmpty(amount)) {
                            Toaster.showLong("请输入正确的金额");
                        } else {
                            if (callback != null && costEdited) {
                                callback.onAmountConfirmed(emptyCostEdt.getText().toString());
                            }
                            requestQrPayment(2, 1);
                        }
                    }
                }
                break;
            case R.id.id_aliPay:
                if (TextUtils.isEmpty(String.valueOf(totalFee))) {
                    Toaster.showLong("请输入正确的金额");
                    return;
                } else {
                    Double.parseDouble(String.valueOf(totalFee));
                    // Alipay is payType 1, and it mirrors WeChat except for the no-coupon branch
                    // below.
                    if (coupon != null && coupon.result.couponres.coupon > 0) {
                        if (TextUtils.isEmpty(amount)) {
                            Toaster.showLong("请输入正确的金额");
                        } else if (totalFee >= 10) {
                            requestQrPayment(1, 1);
                            if (callback != null && costEdited) {
                                callback.onAmountConfirmed(emptyCostEdt.getText().toString());
                            }
                        } else {
                            Toaster.showLong("计价器金额必须大于10元");
                        }
                    } else {
                        // Without a coupon, Alipay also requires that the amount field was
                        // clicked; when it passes, onAmountConfirmed fires whenever a callback is
                        // set.
                        if (TextUtils.isEmpty(amount) || !costEdited) {
                            Toaster.showLong("请输入正确的金额");
                        } else {
                            if (callback != null) {
                                callback.onAmountConfirmed(emptyCostEdt.getText().toString());
                            }
                            requestQrPayment(1, 1);
                        }
                    }
                }
                break;
            case R.id.id_cashPay:
                // Cash is type "2" with an empty phone. The coupon path reports through onCashPay,
                // and the no-coupon path through onAmountConfirmed when costEdited is set.
                if (coupon != null && coupon.result.couponres.coupon > 0) {
                    if (TextUtils.isEmpty(amount)) {
                        Toaster.showLong("请输入正确的金额");
                        return;
                    } else if (totalFee >= 10) {
                        submitPayment("2", "");
                        if (callback != null) {
                            callback.onCashPay(emptyCostEdt.getText().toString());
                        }
                    } else {
                        Toaster.showLong("计价器金额必须大于10元");
                    }
                } else {
                    submitPayment("2", "");
                    if (callback != null && costEdited) {
                        callback.onAmountConfirmed(emptyCostEdt.getText().toString());
                    }
                }
                break;
            case R.id.bill_contact_service_btn:
                AppUtils.contactService(context3,driverApp);
                break;
            case R.id.empty_driver_cost:
                // Only marks that the driver touched the amount field; typing is handled by
                // onDriverCostChange.
                costEdited = true;
                break;
        }
    }

    /**
     * 选择支付方式后的提交
     */
    private void submitPayment(String type, String phone) {
        // Looks up the app's billing record for this order; showOrder paused it, and its total
        // distance is sent with the request.
        Billing bill = driverApp.getBilling(order.orderNum);
        MapLocation location = driverApp.getCurrentPoint();
        // Both the order and its billing record are needed; otherwise the failure is logged and
        // the dialog is dismissed without any request.
        if (order != null && bill != null) {
            // totalFee is turned into a string and parsed back, so payMode gets the same value,
            // e.g. totalFee 20 with baseFee 25 gives mode 1.
            int payMode = resolvePayMode(Double.parseDouble(String.valueOf(totalFee)), baseFee);
            showLoading();
            // The timestamp is the current epoch milliseconds as a string, and location.adCode
            // comes from the same current point as the coordinates.
            driverService.requestPayment(order.orderNum, type, "0", "0",
                    bill.getTotalDistance(), String.valueOf(totalFee), payMode, location.longitude, location.latitude,
                    payNote, phone, System.currentTimeMillis() + "", location.adCode,
                    new HttpSubscriber<PayModel_Bean>() {
                        @Override
                        public void onNext(@io.reactivex.annotations.NonNull PayModel_Bean payRes) {
                            super.onNext(payRes);
                            hideLoading();
                            // A result that is not successful only hides the loading indicator,
                            // leaving the bill open so the driver can retry.
                            if (payRes.isResultSuccess()) {
                                dismiss();
                                //现金支付才看是否有代金券优惠
                                if ("2".equals(type)) {
                                    // A server coupon above zero leads to the coupon dialog, which
                                    // reports the server's real fee; otherwise onTotalCost gets
                                    // the local totalFee and the evaluation dialog opens.
                                    if (payRes.result.coupon != null && Double.parseDouble(payRes.result.coupon) > 0) {
                                        showCouponDialog(payRes);
                                    } else {
                                        DialogEvaluation evaluation = new DialogEvaluation(context3);
                                        evaluation.setOrderListener(orderListener);
                                        if (callback != null) {
                                            callback.onTotalCost(String.valueOf(totalFee));
                                        }
                                        evaluation.setOrder(order);
                                        evaluation.show();
                                    }
                                } else if ("1".equals(type)) {
                                    if (orderListener != null) {
                                        // After an online payment the order listener is told with
                                        // code 5 and the order number; no evaluation dialog opens
                                        // here.
                                        orderListener.onNavigationText(5, order.orderNum);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                            super.onError(e);
                            hideLoading();
                        }
                    });
        } else {
            LogUtils.error("----bill is null or body is null ");
            dismiss();
        }
    }

    private void setPayNote(String payNote) {
        // Null or empty addresses are stored as "", so the request always carries a non-null note.
        if (TextUtils.isEmpty(payNote)) {
            this.payNote = "";
        } else {
            this.payNote = payNote;
        }
    }

    /**
     * 展示代金券支付成功后的提示弹窗
     */
    private void showCouponDialog(PayModel_Bean payRes) {
        // A plain Dialog built separately from this one, since this dialog is already dismissed
        // when it appears.
        Dialog dialog = new Dialog(context3, R.style.DialogTheme);
        View view = LayoutInflater.from(context3).inflate(R.layout.dialog_cash_vouchers_info, null);
        TextView tv = view.findViewById(R.id.dialog_voucher_money_tv);
        TextView tv2 = view.findViewById(R.id.dialog_real_pay_money_tv);
        Button btnOk = view.findViewById(R.id.dialog_cash_confirm_btn);
        dialog.setContentView(view);
        //代金券金额
        tv.setText("乘客有一张" + payRes.result.coupon + "元代金券");
        //实际收取的金额
        final String money = moneyFormat.format(Double.parseDouble(payRes.result.real_fee));
        tv2.setText("应收金额：" + money + "元");
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming closes the coupon dialog and opens the evaluation dialog with the
                // same order and listener.
                dialog.dismiss();
                DialogEvaluation evaluation = new DialogEvaluation(context3);
                evaluation.setOrderListener(orderListener);
                evaluation.setOrder(order);
                if (callback != null) {
                    callback.onTotalCost(money);
                }
                evaluation.show();
            }
        });
        dialog.show();
        // Any speech still playing is stopped so that the coupon announcement is heard at once.
        ttsHelper.stop();
        ttsHelper.speak("已收到乘客" + integerFormat.format(Double.parseDouble(payRes.result.coupon)) + "元代金券");
    }

    /**
     * 请求支付的二维码
     * payType（1：支付宝，2：微信）；
     *
     * @param payType 支付方式；
     */
    private void requestQrPayment(final int payType, final int flag) {
        // Rounds totalFee to two decimals through a formatted string, e.g. 7.129 becomes "7.13"
        // and then 7.13. Locale.CHINESE writes a '.' separator, so Double.parseDouble can read it
        // back.
        final double money = Double.parseDouble(String.format(Locale.CHINESE, "%.2f", totalFee));
        // Driver id source 1 reads the local id and 2 reads it from the context; any other value
        // sends an empty id.
        int idType = AppUtils.getDriverIdSource(context3);
        String driverId = null;
        if (idType == 1) {
            driverId = AppUtils.getLocalDriverId();

        } else {
            driverId = "";
        }
        if (idType == 2) {
            driverId = AppUtils.getDriverIdFromContext(context3);
        }
        showLoading();
        // Every caller in this file passes flag 1; the first Function handles the response and the
        // second only hides the loading indicator.
        payService.pay(payType, money, driverId,
                order.orderNum,flag,
                new Function<PayModel_Bean, Void>() {
                    @Override
                    public Void apply(@io.reactivex.annotations.NonNull PayModel_Bean body) throws Exception {
                        hideLoading();
                        // isSuccess covers the call itself and isResultSuccess the business
                        // result; each failure toasts its own message.
                        if (body.isSuccess()) {
                            if (body.isResultSuccess()) {
                                String payImgUrl = body.result.code_img_url;
                                Log.d(TAG, "支付二维码:" + payImgUrl);
                                // The server's real fee goes to onAliPayFee or onWeChatFee before
                                // the QR screen opens, even when no QR URL came back.
                                if (callback != null) {
                                    if (payType == 1) {
                                        String s = body.result.real_fee;
                                        callback.onAliPayFee(s);
                                    } else if (payType == 2) {
                                        String s = body.result.real_fee;
                                        callback.onWeChatFee(s);
                                    }
                                }
                                if (!TextUtils.isEmpty(payImgUrl)) {
                                    Intent intent = new Intent(context3, PayPopActivity.class);
                                    intent.putExtra("pay_type", payType);
                                    intent.putExtra("pay_money", money);
                                    intent.putExtra("code_url", payImgUrl);
                                    intent.putExtra("real_fee", body.result.real_fee);
                                    intent.putExtra("coupon_fee",body.result.coupon);
                                    intent.putExtra("total_fee",body.result.total_fee);
                                    // The order listener is registered statically on
                                    // PayPopActivity before it starts, so that screen can report
                                    // the outcome of the payment.
                                    PayPopActivity.setPaymentListener(orderListener);
                                    context3.startActivity(intent);
                                }
                            } else {
                                Toaster.showLong(body.result.message);
                            }
                        } else {
                            Toaster.showLong(body.errorMsg);
                        }
                        return null;
                    }
                }, new Function<Void, Void>() {
                    @Override
                    public Void apply(@io.reactivex.annotations.NonNull Void aVoid) throws Exception {
                        hideLoading();
                        return null;
                    }
                }
        );
    }


    /**
     * 查询开通线上支付的状态
     */
    private void checkOnlinePayStatus() {
        // The response body is not read; the order is serialized to JSON and inspected instead,
        // and the only result is a log line.
        payService.checkOnlinePay(new Function<BaseBody, Void>() {
            @Override
            public Void apply(@io.reactivex.annotations.NonNull BaseBody baseBody) throws Exception {
                Log.d(TAG, "开通线上支付:" + GsonUtils.toJson(order));
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(GsonUtils.toJson(order));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (jsonObject != null) {
                    // optInt returns 0 for a missing key, so an order JSON without "status" skips
                    // the whole check.
                    int status = jsonObject.optInt("status");
                    if (status == 10000) {
                        JSONObject res = jsonObject.optJSONObject("result");
                        if (res.optInt("status") == 1) {
                            Log.d(TAG, "已开通线上支付");
                        } else {
                            Log.d(TAG, "未开通线上支付");
                        }
                    }
                }
                return null;
            }
        }, null);
    }


    //监听计价器金额输入，限制两位小数并更新合计金额和支付按钮
    @OnTextChanged(value = R.id.empty_driver_cost, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onDriverCostChange(Editable s) {
        // Keeps at most two decimals by deleting the character right after the second decimal,
        // e.g. "3.456" becomes "3.45". A leading dot (posDot 0) is not trimmed.
        String temp = s.toString();
        int posDot = temp.indexOf(".");
        if (posDot > 0) {
            if (temp.length() - posDot - 1 > 2) {
                s.delete(posDot + 3, posDot + 4);
            }
        }
        String content = s.toString();
        // The amount is normalised through formatMoney before parsing; e.g. "30.5" with a tip of 5
        // gives totalFee 35.5, shown as "35.50".
        double driverCost = Strings.parseDouble(formatMoney(content));
        double tipCost = order.getTip();
        totalFee = driverCost + tipCost;
        String costStr = formatMoney(String.valueOf(totalFee));
        showTotalCost(costStr);
        // The buttons depend on the entered amount alone, not on the total with the tip.
        updatePayButtons(content);
    }


    //合计金额部分高亮并放大显示
    private void showTotalCost(String totalCost) {
        // The colour and 18dp size cover everything from index 5 to the end, so the payment_amount
        // string must have a five-character prefix before the money value.
        ForegroundColorSpan costTextSpan = new ForegroundColorSpan(0xffffab27);
        AbsoluteSizeSpan unitTextSpan = new AbsoluteSizeSpan(18, true);
        CharSequence dirStr = Phrase.from(context3, R.string.payment_amount)
                .put("money", String.valueOf(totalCost)).format();
        SpannableString styledStr = new SpannableString(dirStr);
        styledStr.setSpan(costTextSpan, 5, dirStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledStr.setSpan(unitTextSpan, 5, dirStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        Log.d(TAG, "run");
        totalCostView.setText(styledStr);
    }

    //字符串转为Double类型并进行截取后再转为Str类型
    private String formatMoney(String money) {
        try {
            // Returns a two-decimal string, e.g. "12.3" becomes "12.30"; any exception while
            // parsing or formatting falls back to "0.00".
            double cost = Strings.parseDouble(money);
            return String.format(Locale.CHINESE, "%.2f", cost);
        } catch (Exception e) {
            return "0.00";
        }
    }

    public void showOrder(@NonNull OrderDetail orderDetail, double baseFee, boolean isOnLinePay, PassengerCoupon passengerCoupon) {
        // Stores the order, base fee, online-pay flag and coupon that the text watcher and payment
        // handlers read later.
        OrderDetail.Body body = orderDetail.result;
        this.baseFee = baseFee;
        this.order = body;
        this.onlinePayOpen = isOnLinePay;
        this.coupon = passengerCoupon;
        Log.e("wyl", "vgbwsdzx   "+onlinePayOpen);
        // Names that look like phone numbers are masked to their first 3 and last 4 characters
        // with "****" between them.
        if(AppUtils.isPhoneNumber(body.passengerName)){
            userNameView.setText(body.passengerName.substring(0,3)+"****"+body.passengerName.substring(body.passengerName.length()-4,(body.passengerName.length())));
        }else {
            userNameView.setText(body.passengerName);
        }

        startAddressView.setText(body.orderStartAddress);
        endAddressView.setText(body.orderEndAddress);
        String tipValue = formatMoney(body.orderTip);
        ForegroundColorSpan costTextSpan = new ForegroundColorSpan(0xffffab27);
        CharSequence contentStr = Phrase.from(context3, R.string.tip_money)
                .put("money", tipValue).format();
        SpannableString styleTipStr = new SpannableString(contentStr);
        // The tip highlight starts at index 2, so the tip_money string is expected to have a
        // two-character prefix.
        styleTipStr.setSpan(costTextSpan, 2, contentStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipCostView.setText(styleTipStr);
        // The total first shows the tip alone, since no amount has been typed yet; totalFee itself
        // is not updated here.
        showTotalCost(tipValue);
        //暂停计费
        driverApp.pauseBilling(order.orderNum);
        if (!Strings.isBlank(body.passengerCover)) {
            dataController.getPicasso().setIndicatorsEnabled(false);
            // The avatar loads only when a cover URL is present, cropped into a rounded oval at
            // the dimen size.
            dataController.getPicasso()
                    .load(body.passengerCover).transform(new RoundImageOptions()
                    .cornerRadius(5f).oval(true).build())
                    .resizeDimen(R.dimen.dialog_carpool_bill_avatar,
                            R.dimen.dialog_carpool_bill_avatar).centerCrop().into(userAvatarView);
        }

        // The coupon line shows only for a positive amount; otherwise it keeps its layout
        // visibility.
        if (passengerCoupon != null && passengerCoupon.result.couponres.coupon > 0) {
            dialogVouchersInfoTv.setText("该乘客可使用" + passengerCoupon.result.couponres.coupon + "元代金券");
            dialogVouchersInfoTv.setVisibility(View.VISIBLE);
        }
        unOpenOnlinePayLayout.setVisibility(onlinePayOpen ? View.GONE : View.VISIBLE);
        openedOnlinePayLayout.setVisibility(onlinePayOpen ? View.VISIBLE : View.GONE);

    }

    private void updatePayButtons(String content) {
        boolean isButtonEnable;
        // Enabled only when the normalised amount is above zero, e.g. "0" or "0.00" disables both
        // buttons.
        double money = Strings.parseDouble(formatMoney(content));
        isButtonEnable = money > 0;
        stylePrimaryButton(buttonOnline, isButtonEnable);
        styleSecondaryButton(buttonMoney, isButtonEnable);
    }

    private int resolvePayMode(double totalFee, double baseFee) {
        // Mode 1 when 1.5 times the total is above the base fee, otherwise 0: a total of 10
        // against a base of 20 gives 15, which is not above 20, so the mode is 0.
        return totalFee * 1.5 > baseFee ? 1 : 0;
    }

    /**
     * Listener for amounts coming out of the bill; setCallback installs it and every call site
     * checks it for null.
     */
    public interface BillPayCallback {
        /**
         * Receives the raw text of the amount field, untrimmed and not formatted.
         */
        void onAmountConfirmed(String currentBilling);

        /**
         * Called only from the cash path with a positive coupon, right after the cash request is
         * sent.
         */
        void onCashPay(String currentBilling);

        /**
         * Receives the server's real fee from a successful WeChat QR request.
         */
        void onWeChatFee(String fee);

        void onAliPayFee(String fee);

        /**
         * After a successful cash payment, receives either totalFee or, in the coupon case, the
         * two-decimal real fee.
         */
        void onTotalCost(String fee);
    }
}
