/*
 * Makes two independent server calls. requestCode asks the user service for a code; when the reply
 * has status 1, it starts a 60-second countdown that keeps the code button disabled. submit
 * validates the form locally in a fixed order, then posts the reset through a Retrofit interface
 * declared here, created from the shared RetrofitClient. Each call shows the loading state and
 * hides it again in both its reply and its error callback. onDestroy cancels the countdown and
 * releases the user service.
 */
package com.zalvivio.driver.ui.account.modifyPassword;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.zalvivio.driver.R;
import com.zalvivio.driver.data.api.service.UserInfoInterfaceImplServiec;
import com.zalvivio.driver.data.model.BaseBody;
import com.zalvivio.driver.data.model.Codes;
import com.zalvivio.driver.rx.ApiSubscriber;
import com.zalvivio.driver.rx.RxSchedulerTransformers;
import com.zalvivio.driver.ui.base.AppBarActivity;
import com.zalvivio.driver.util.AppUtils;
import com.zalvivio.driver.util.RetrofitClient;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 手机验证: opened with "state" 1 from the login screen's "login password" link. The driver asks
 * for a code for the phone, then sends phone, code and the new password; the server checks the
 * code and sets the password.
 */
public class PhoneVerificationActivity extends AppBarActivity {

    /** The server call that sets a new login password after checking the code. */
    interface PasswordService {
        /**
         * This is a form-encoded POST to the single API path. The "method" field selects the
         * operation, and submit passes "driver.user.resetpassword".
         */
        @FormUrlEncoded
        @POST("/driver/api")
        Observable<BaseBody> resetPassword(@Field("method") String method, @Field("driver_phone") String phone,
                                           @Field("code") String code, @Field("driver_password") String password);
    }

    /** state 1: the login password is reset. */
    public static final int STATE_LOGIN_PASSWORD = 1;

    private EditText phoneView;
    private EditText codeView;
    private EditText passwordView;
    private EditText password2View;
    private Button codeButton;
    /**
     * Created in initView and started only when the server answers a code request with status 1.
     */
    private CountDownTimer codeTimer;
    private UserInfoInterfaceImplServiec userService = new UserInfoInterfaceImplServiec();

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentLayout(R.layout.activity_phone_verification);
        setUpIconResource(R.mipmap.up_icon);
        // A missing state counts as 1; any other state changes only the title, not the flow.
        setTitle(getIntent().getIntExtra("state", STATE_LOGIN_PASSWORD) == STATE_LOGIN_PASSWORD ? "找回登录密码" : "手机验证");
        phoneView = (EditText) findViewById(R.id.verify_phone);
        codeView = (EditText) findViewById(R.id.verify_code);
        passwordView = (EditText) findViewById(R.id.verify_password);
        password2View = (EditText) findViewById(R.id.verify_password2);
        codeButton = (Button) findViewById(R.id.verify_get_code);
        codeButton.setOnClickListener(v -> requestCode());
        findViewById(R.id.verify_submit).setOnClickListener(v -> submit());
        // Runs for 60 000 ms with 1000 ms ticks. Each tick shows whole seconds left by integer
        // division, so 42 500 ms left shows "42s".
        codeTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The button is disabled again on every tick, so no second code can be requested
                // until onFinish enables it.
                codeButton.setEnabled(false);
                codeButton.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                codeButton.setEnabled(true);
                codeButton.setText("获取验证码");
            }
        };
    }

    private void requestCode() {
        String phone = getEditTextValue(phoneView);
        // The phone format is checked locally, so a malformed number never reaches the server.
        if (!AppUtils.isMobileNumber(phone)) {
            showMessage("手机号不正确");
            return;
        }
        showLoading();
        // "password" is sent as the purpose of the code, which matches the reset done in submit.
        userService.requestCodes(phone, "password", new Function<Codes, Void>() {
            @Override
            public Void apply(Codes codes) {
                hideLoading();
                if (codes.isSuccess()) {
                    // Only status 1 starts the countdown, but the server's message is shown for
                    // any status. If the envelope fails, the loading state is hidden and no
                    // message appears.
                    if (codes.result.status == 1) {
                        codeTimer.start();
                    }
                    showMessage(codes.result.message);
                }
                return null;
            }
        }, new Function<Throwable, Void>() {
            @Override
            public Void apply(Throwable throwable) {
                hideLoading();
                showMessage("获取验证码失败");
                return null;
            }
        });
    }

    private void submit() {
        String phone = getEditTextValue(phoneView);
        String code = getEditTextValue(codeView);
        String password = getEditTextValue(passwordView);
        // The checks run in order and stop at the first failure: phone format, then a non-empty
        // code, then length, where "12345" fails and "123456" passes, then the confirmation match.
        if (!AppUtils.isMobileNumber(phone)) {
            showMessage("手机号不正确");
        } else if (TextUtils.isEmpty(code)) {
            showMessage("请输入验证码");
        } else if (password.length() < 6) {
            showMessage("密码不能少于6位");
        } else if (!password.equals(getEditTextValue(password2View))) {
            showMessage("两次输入的密码不相同");
        } else {
            showLoading();
            RetrofitClient.getInstance().createService(PasswordService.class)
                    .resetPassword("driver.user.resetpassword", phone, code, password)
                    .compose(RxSchedulerTransformers.transformer())
                    .subscribe(new ApiSubscriber<BaseBody>() {
                        @Override
                        public void onNext(BaseBody body) {
                            // super.onNext runs first so ApiSubscriber's own handling of the body
                            // comes before this screen's.
                            super.onNext(body);
                            hideLoading();
                            if (body.isSuccess() && body.isResultSuccess()) {
                                showMessage("密码修改成功");
                                finish();
                            } else {
                                // The result's message is preferred, and errorMsg is used when the
                                // result is null.
                                showMessage(body.result != null ? body.result.message : body.errorMsg);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            hideLoading();
                            showMessage("修改密码失败");
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (codeTimer != null) {
            codeTimer.cancel();
        }
        // Releases the service used by requestCode; the reset call goes through RetrofitClient and
        // is not tied to it.
        userService.release();
    }
}
