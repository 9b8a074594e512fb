/*
 * Drives the phone step of registration. The user enters a phone number and gets a code, either
 * from a server request or by sending a pre-filled SMS. The user then types a password twice, and
 * Next checks the code with the server before opening RegisteredInfoActivity. Three TextWatchers
 * keep running lengths of the phone, code and first password fields, and a 60-second countdown
 * locks the code button and reveals the SMS button partway through. One service object serves both
 * requests and is released in onDestroy.
 */
package com.zalvivio.driver.ui.account.registered;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalvivio.driver.R;
import com.zalvivio.driver.data.api.service.UserInfoInterfaceImplServiec;
import com.zalvivio.driver.data.model.BaseBody;
import com.zalvivio.driver.data.model.Codes;
import com.zalvivio.driver.ui.base.AppBarActivity;
import com.zalvivio.driver.util.AppUtils;
import com.zalvivio.frame1.toast.Toaster;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

public class RegisteredActivity extends AppBarActivity {

    @BindView(R.id.ed_enroll_Phone)
    EditText ed_Phone;

    @BindView(R.id.ed_enroll_Codes)
    EditText ed_Codes;

    @BindView(R.id.ed_enroll_password)
    EditText ed_Password;

    @BindView(R.id.ed_enroll_password2)
    EditText ed_Password2;

    @BindView(R.id.b_enroll_codes)
    Button b_Codes;

    @BindView(R.id.b_next)
    Button b_Next;
    @BindView(R.id.b_enroll_codesfa)
    Button b_CodesFa;


    /**
     * Created once in initViews for b_Codes; start() is called only when a code request returns
     * status 1.
     */
    private CodeCountDownTimer codeTimer;

    /**
     * phoneLength, codeLength and passwordLength are written only by the text watchers and read by
     * updateNextButtonState; they start at zero so Next begins disabled.
     */
    private int phoneLength = 0;

    private int codeLength = 0;

    private int passwordLength = 0;

    private Codes codesResponse;

    private UserInfoInterfaceImplServiec userService = new UserInfoInterfaceImplServiec();

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        setContentLayout(R.layout.activity_registered);
        initViews();
    }

    private void initViews() {
        setUpIconResource(R.mipmap.up_icon);
        setTitle("手机验证");
        // Next and the code button start styled disabled, while the SMS button is styled enabled
        // and only its visibility is changed later, by the timer ticks.
        setButtonEnabledStyle(b_Next, false);
        setButtonEnabledStyle(b_Codes, false);
        ed_Phone.addTextChangedListener(phoneWatcher);
        ed_Codes.addTextChangedListener(codeWatcher);
        ed_Password.addTextChangedListener(passwordWatcher);
        // 60 000 ms in total with 1 000 ms ticks, so each tick shows the whole seconds left.
        codeTimer = new CodeCountDownTimer(60 * 1000, 1000, b_Codes);
        setButtonEnabledStyle(b_CodesFa, true);

    }

    /**
     * Next is enabled only with at least 11 phone characters, 4 code characters and 6 password
     * characters; for example 11, 4 and 5 leaves it disabled. Only lengths are checked, not
     * content.
     */
    private void updateNextButtonState() {
        if (phoneLength >= 11 && codeLength >= 4 && passwordLength >= 6) {
            setButtonEnabledStyle(b_Next, true);
        } else {
            setButtonEnabledStyle(b_Next, false);
        }
    }

    @OnClick({R.id.b_next, R.id.b_enroll_codes, R.id.t_backtrack, R.id.b_enroll_codesfa})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.b_enroll_codes:
                this.requestCode();
                break;
            case R.id.b_next:

                // The null check is the only code test at click time; a mismatch between the two
                // passwords stops before any network call.
                if (getEditTextValue(ed_Codes) != null) {
                    // Only the two password fields are compared here; the length rule comes from
                    // updateNextButtonState.
                    if (getEditTextValue(ed_Password2).equals(getEditTextValue(ed_Password))) {
                           this.verifyCode();
                    } else {
                        showMessage("两次输入的密码不相同");
                    }
                } else {
                    showMessage("请输入验证码");
                }

                break;
            case R.id.t_backtrack:
                finish();
                break;

            case R.id.b_enroll_codesfa:

                // The code is generated locally and written into the code field, which fires
                // codeWatcher and updates codeLength, so the field holds the same digits the SMS
                // text carries.
                int xm = AppUtils.randomInt(1000, 9999);
                String content = "验证码：" + xm + "。 " +
                        "请直接发送本条短信，以验证手机号，该验证码用于注册，10分钟内发送有效。【顺风约车】";

                ed_Codes.setText("" + xm);

                // The SMS is only pre-filled; the messaging app opens and the user must send it to
                // the number from AppUtils.getSmsReceiverNumber.
                this.sendSms(this, AppUtils.getSmsReceiverNumber(this), content);

                break;
        }
    }

    /**
     * The phone must pass AppUtils.isMobileNumber before requestCodes is called with the type
     * register; both the result and the error callback hide the loading indicator.
     */
    private void requestCode() {
        if (AppUtils.isMobileNumber(getEditTextValue(ed_Phone))) {
            showLoading();
            userService.requestCodes(getEditTextValue(ed_Phone), "register",
                    new Function() {
                        @Override
                        public Object apply(@NonNull Object o) throws Exception {
                            return handleCodes((Codes) o);
                        }

                        public Void handleCodes(@NonNull Codes codes) throws Exception {
                            hideLoading();
                            // A response failing isSuccess shows nothing; a successful one shows
                            // the server message whatever its status, but only status 1 stores the
                            // response and starts the countdown.
                            if (codes.isSuccess()) {
                                if (codes.result.status == 1) {
                                    codesResponse = codes;
                                    codeTimer.start();
                                }
                                showMessage(codes.result.message);
                            }
                            return null;
                        }
                    },
                    new Function() {
                        @Override
                        public Object apply(@NonNull Object o) throws Exception {
                            return handleCodesError((Throwable) o);
                        }

                        public Void handleCodesError(@NonNull Throwable throwable) throws Exception {
                            hideLoading();
                            Toaster.showLong("" + throwable.getMessage());
                            return null;
                        }
                    });


        } else {
            showMessage("手机号不正确");
        }
    }

    class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        Button button;

        public CodeCountDownTimer(long millisInFuture, long countDownInterval, Button button) {
            super(millisInFuture, countDownInterval);
            this.button = button;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            button.setClickable(false);
            // Integer division floors the remaining time: 40 999 ms gives 40, and 41 000 ms gives
            // 41.
            long times = millisUntilFinished / 1000;
            button.setText(times + "s");
            // The SMS button is shown once fewer than 41 whole seconds remain, about 20 seconds
            // after start, and hidden before that; for example, 40 shows it and 41 hides it.
            if (times < 41) {
                b_CodesFa.setVisibility(View.VISIBLE);
            } else {
                b_CodesFa.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFinish() {
            // onFinish does not touch b_CodesFa, so it stays visible after the countdown ends.
            button.setClickable(true);
            button.setText("获取验证码");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from writing to the button after the activity is gone;
        // release is called on the service shared by both requests.
        codeTimer.cancel();
        userService.release();

    }

    TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // At 11 characters or more the code button is styled enabled; the format is checked
            // later by isMobileNumber in requestCode.
            phoneLength = s.toString().length();
            if (phoneLength >= 11) {
                setButtonEnabledStyle(b_Codes, true);

            } else {
                setButtonEnabledStyle(b_Codes, false);
            }

            updateNextButtonState();
        }
    };

    TextWatcher codeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            codeLength = s.toString().length();
            updateNextButtonState();
        }
    };

    TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only the first password field is watched; the second one is compared only on the
            // Next click.
            passwordLength = s.toString().length();
            updateNextButtonState();
        }
    };

    /**
     * ACTION_SENDTO with an smsto: URI opens a messaging app with the number and the sms_body text
     * pre-filled; startActivity throws ActivityNotFoundException if no app handles it.
     */
    public void sendSms(Context context, String smsNumber, String smsText) {
        Uri uri = Uri.parse("smsto:" + smsNumber);
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra("sms_body", smsText);
        context.startActivity(intent);
    }

    /**
     * Repeats the phone check, then sends the phone, the entered code and the type register to
     * checkcode. A successful result opens RegisteredInfoActivity carrying the phone, code,
     * password, an empty invite code and update set to 0.
     */
    private void verifyCode() {
        if (AppUtils.isMobileNumber(getEditTextValue(ed_Phone))) {
            showLoading();
            userService.checkcode(getEditTextValue(ed_Phone),
                    getEditTextValue(ed_Codes),
                    "register",
                    new Function() {
                        @Override
                        public Object apply(@NonNull Object o) throws Exception {
                            return handleCheckResult((BaseBody) o);
                        }

                        public Void handleCheckResult(@NonNull BaseBody baseBody) throws Exception {
                            hideLoading();
                            // A response failing isSuccess shows nothing; isSuccess with a failed
                            // result shows the server message as a long toast.
                            if (baseBody.isSuccess()) {
                                if (baseBody.isResultSuccess()) {
                                    Intent intent =  new Intent(app,RegisteredInfoActivity.class)
                                            .putExtra("phone",getEditTextValue(ed_Phone))//手机号
                                            .putExtra("codes",getEditTextValue(ed_Codes))
                                            .putExtra("password",getEditTextValue(ed_Password))
                                            .putExtra("invicode","")
                                            .putExtra("update",0);
                                    startActivity(intent);
                                } else {
                                    Toaster.showLong(baseBody.result.message);
                                }
                            }
                            return null;
                        }
                    },
                    new Function() {
                        @Override
                        public Object apply(@NonNull Object o) throws Exception {
                            return handleCheckError((Throwable) o);
                        }

                        // The error path only hides the loading indicator and shows no message.
                        public Void handleCheckError(@NonNull Throwable throwable) throws Exception {
                            hideLoading();
                            return null;
                        }
                    }
            );

        } else {
            showMessage("手机号不正确");
        }
    }

}
