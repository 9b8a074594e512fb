/*
 * Shows the QR-code fare collection screen and closes it when payment arrives. setupPaymentScreen
 * reads the pay type, amounts and code URL from the launching intent, labels the method, formats
 * the amounts and loads the QR image with Glide. Push messages come through the registered
 * EMMessageReceiver into IncomingMessageHandler, which passes their JSON body to
 * handlePushMessage; a type 13 message posts the order number and finishes the activity. EventBus
 * events either show a payment-done dialog, at most once per instance, or close the screen. The
 * receiver registered in setupPaymentScreen is unregistered in onDestroy, so initView must have
 * run before destruction.
 */
package com.zalvivio.driver.ui.account.wallet.pay;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zalvivio.driver.R;
import com.zalvivio.driver.util.ImageOptions;
import com.zalvivio.driver.data.model.BaseHXData;
import com.zalvivio.driver.data.model.ReceivePayment;
import com.zalvivio.driver.receiver.EMMessageReceiver;
import com.zalvivio.driver.ui.base.AppBarActivity;
import com.zalvivio.driver.ui.map.NavigationTextCallback;
import com.zalvivio.driver.ui.map.PaymentDoneDialog;
import com.zalvivio.driver.util.AppUtils;
import com.zalvivio.driver.util.event.LabelHolder;
import com.zalvivio.driver.util.event.EnabledHolder;
import com.zalvivio.driver.util.event.ReadOnlyHintHolder;
import com.zalvivio.driver.widget.SquaredImageView;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class PayPopActivity extends AppBarActivity {

    @BindView(R.id.imh_payicon)
    ImageView imhPayicon;
    @BindView(R.id.id_payText)
    TextView idPayText;
    @BindView(R.id.img_paypop)
    SquaredImageView imgPaypop;
    @BindView(R.id.pay_pop_method_tv)
    TextView payPopMethodTv;
    @BindView(R.id.pay_money_tv)
    TextView payMoneyTv;
    @BindView(R.id.pay_back_btn)
    LinearLayout payBackBtn;
    @BindView(R.id.pay_contact_service_btn)
    LinearLayout payContactServiceBtn;
    @BindView(R.id.pay_pop_vouchers_money_tv)
    TextView payPopVouchersMoneyTv;
    @BindView(R.id.pay_pop_vouchers_info_tv)
    TextView payPopVouchersInfoTv;
    @BindView(R.id.pay_pop_meter_money_tv)
    TextView payPopMeterMoneyTv;
    /**
     * Intent extra keys; the remaining extras are read only when EXTRA_PAY_TYPE is present.
     */
    public static final String EXTRA_PAY_TYPE = "pay_type";
    public static final String EXTRA_PAY_MONEY = "pay_money";
    public static final String EXTRA_CODE_URL = "code_url";
    public static final String EXTRA_REAL_FEE = "real_fee";
    public static final String EXTRA_COUPON_FEE = "coupon_fee";
    public static final String EXTRA_TOTAL_FEE = "total_fee";
    private int payType;
    private double payMoney;
    private String codeUrl;
    private String realFee;
    private String couponFee;
    private String totalFee;
    public static final String TAG = "PayPopActivity";
    private Context context;
    /**
     * Always two decimals, e.g. 12.5 is shown as "12.50" and 3 as "3.00".
     */
    private DecimalFormat moneyFormat = new DecimalFormat("0.00");
    private PayPopActivity.IncomingMessageHandler messageHandler = new PayPopActivity.IncomingMessageHandler(this);
    private EMMessageReceiver receiver = new EMMessageReceiver();
    /**
     * Static, so a callback set through setPaymentListener is shared by every instance and
     * outlives any one screen; onPayDone hands it to the dialog.
     */
    private static NavigationTextCallback paymentListener;

    /**
     * Set by initView only while null, so a later instance leaves it pointing at the first one.
     */
    public static PayPopActivity current;
    /**
     * Counts payment-done events so the dialog is shown only for the first.
     */
    private int paymentCount = 0;

    public static void setPaymentListener(NavigationTextCallback callback) {
        paymentListener = callback;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentLayout(R.layout.paypop_layout);
        if (current == null) {
            current = (PayPopActivity) this;
        }
        setupPaymentScreen();

        // The receiver is registered in setupPaymentScreen before it gets the handler, so a
        // broadcast arriving in between finds no handler set.
        receiver.setHandler(messageHandler);
    }

    private void setupPaymentScreen() {
        //隐藏顶部导航栏
        hideAppBar();
        context=this;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(EMMessageReceiver.ACTION_EM_MESSAGE);
        registerReceiver(receiver, intentFilter);
        app.setIsAppintFlag(1);
        // Without EXTRA_PAY_TYPE the fields keep their defaults: payType 0 matches neither case,
        // so the icon and texts stay as laid out, and the amount reads "0.00".
        if (getIntent() != null && getIntent().hasExtra(EXTRA_PAY_TYPE)) {
            payType = getIntent().getIntExtra(EXTRA_PAY_TYPE, 1);
            payMoney = getIntent().getDoubleExtra(EXTRA_PAY_MONEY, 0);
            codeUrl = getIntent().getStringExtra(EXTRA_CODE_URL);
            realFee = getIntent().getStringExtra(EXTRA_REAL_FEE);
            couponFee = getIntent().getStringExtra(EXTRA_COUPON_FEE);
            totalFee = getIntent().getStringExtra(EXTRA_TOTAL_FEE);
        }
        switch (payType) {

            case 1:
                imhPayicon.setImageResource(R.mipmap.icon_alipay);
                payPopMethodTv.setText("支付宝支付");
                idPayText.setText("请乘客打开支付宝扫描下方二维码");
                break;
            case 2:
                imhPayicon.setImageResource(R.mipmap.icon_wechat);
                payPopMethodTv.setText("微信支付");
                idPayText.setText("请乘客打开微信扫描下方二维码");
                break;
        }
        payMoneyTv.setText("应收金额：" + moneyFormat.format(payMoney) + "元");

        // When couponFee parses to more than zero, the meter total and coupon lines appear and the
        // due amount is replaced by realFee. Example: totalFee "30", couponFee "5", realFee "25"
        // gives "计价器金额30.00元", "代金券抵扣5元" and "应收金额：25.00元". couponFee is shown unformatted.
        // totalFee and realFee must then be numeric, since Double.parseDouble throws on null or
        // non-numeric text.
        if (!TextUtils.isEmpty(couponFee) && Double.parseDouble(couponFee) > 0) {
            payPopMeterMoneyTv.setVisibility(View.VISIBLE);
            payPopVouchersMoneyTv.setVisibility(View.VISIBLE);
            payPopVouchersInfoTv.setVisibility(View.VISIBLE);
            payPopMeterMoneyTv.setText("计价器金额" + moneyFormat.format(Double.parseDouble(totalFee)) + "元");//计价金额
            payPopVouchersMoneyTv.setText("代金券抵扣" + couponFee + "元");//代劵抵扣
            payMoneyTv.setText("应收金额：" + moneyFormat.format(Double.parseDouble(realFee)) + "元");//实收金额
        }

        // The QR image is loaded only for a non-empty URL. The listener only logs, and returning
        // false lets Glide carry on with its default handling of the image or the error.
        if (!TextUtils.isEmpty(codeUrl)) {
            Glide.with(this).load(codeUrl)
                    .apply(ImageOptions.defaultOptions())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                            Log.d("DevLog", "二维码加载失败");
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target,
                                                       DataSource dataSource, boolean b) {
                            Log.d("DevLog", "二维码加载完成");

                            return false;
                        }
                    })
                    .into(imgPaypop);
        }
    }

    /**
     * Handles ReadOnlyHintHolder events. Repeated events raise paymentCount past 1, so only the
     * first shows a dialog, which carries the event's hint and the static listener.
     */
    @Subscribe
    public void onPayDone(ReadOnlyHintHolder holder) {
        Log.d(TAG, "PayDoneEvent:乘客支付成功");
        paymentCount++;
        if (paymentCount == 1) {
            PaymentDoneDialog dialog = new PaymentDoneDialog(this);
            dialog.setHint(holder.getHint());
            dialog.setCallback(paymentListener);
            dialog.show();
            Log.d("DevLog", "index");
        }
    }


    /**
     * Any EnabledHolder event closes the screen, whatever it contains.
     */
    @Subscribe
    public void onPayClosed(EnabledHolder holder) {
        Log.d("DevLog", "PayPopActivity关闭了");
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters what setupPaymentScreen registered. If initView never ran, this throws
        // IllegalArgumentException.
        unregisterReceiver(receiver);
    }


    /**
     * Both buttons reach this method through the view binding's click listeners.
     */
    @OnClick({R.id.pay_back_btn, R.id.pay_contact_service_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pay_back_btn:
                finish();
                break;
            case R.id.pay_contact_service_btn:
                AppUtils.contactService(this,app);
                break;
        }
    }


    /**
     * body must be JSON for BaseHXData<ReceivePayment>. Malformed JSON is logged and skipped, and a
     * null or empty body yields null, which is skipped. Only type 13 is handled: it consumes the
     * message, posts the order number and closes the screen.
     */
    private void handlePushMessage(String to, String msgId, String body) {

        Gson gson = new Gson();
        BaseHXData<ReceivePayment> data;
        try {
            // The anonymous TypeToken keeps the generic argument, so Gson builds a ReceivePayment
            // for the attachment instead of a generic map.
            data = gson.fromJson(
                    body,
                    new TypeToken<BaseHXData<ReceivePayment>>() {
                    }.getType());
        } catch (JsonParseException e) {
            Log.d(TAG, "push message body parse failed", e);
            return;
        }
        if (data != null) {
            switch (data.getType()) {
                // payment received
                case 13:
                    messageAcker.addEmsMessage(to, msgId);
                    // getAttache() must be non-null for a type 13 message, or this line throws
                    // NullPointerException.
                    EventBus.getDefault().post(new LabelHolder(data.getAttache().orderNumber));
                    finish();
                    break;
            }
        }
    }

    /**
     * Receives messages forwarded by the EMMessageReceiver. It is created during activity
     * construction, so it runs on that thread's Looper. The weak reference lets it drop messages
     * that arrive after the activity has been collected.
     */
    private class IncomingMessageHandler extends Handler {

        private WeakReference<PayPopActivity> activityRef;

        public IncomingMessageHandler(PayPopActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            PayPopActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            Bundle bundle = msg.getData();
            if (bundle == null) {
                return;
            }
            // 819: Hyphenate push message, 564: Yunxin push message
            if (msg.what == 819) {
                ArrayList<EMMessage> msgList = bundle.getParcelableArrayList("message_body");
                // Only the first message of a batch is handled; the rest are ignored.
                if (msgList != null && msgList.size() > 0) {
                    EMMessage message = msgList.get(0);
                    // Non-text messages are skipped, because only a text body is passed on as
                    // JSON.
                    if (message.getType() == EMMessage.Type.TXT) {

                        EMTextMessageBody body = (EMTextMessageBody) message.getBody();
                        String bodyStr = body.getMessage();


                        handlePushMessage(message.getTo(), message.getMsgId(), bodyStr);
                    }
                }
            } else if (msg.what == 564) {
                // No type check here: the content goes straight to handlePushMessage, which skips
                // a null or unparseable body.
                ArrayList<IMMessage> msgList = (ArrayList<IMMessage>) bundle.get("message_body_yunxin_driver");
                if (msgList != null && msgList.size() > 0) {
                    IMMessage message = msgList.get(0);

                    String bodyStr = message.getContent();
                    handlePushMessage(message.getSessionId(), message.getUuid(), bodyStr);
                }
            }
        }
    }
}
