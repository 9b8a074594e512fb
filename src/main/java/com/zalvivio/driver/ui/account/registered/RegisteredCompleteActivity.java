/*
 * Shows the final registration screen. It reads update_state from the intent, defaulting to 0, to
 * choose the message text, and shows an introduction title formatted from HTML. Its next button
 * clears the tracked activities and returns to LoginActivity. It also holds a sequence that
 * fetches driver info with the stored token, saves it on app, and logs into the chat client as
 * "driver_" plus the driver id. On success that sequence opens HomeActivity.
 */
package com.zalvivio.driver.ui.account.registered;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalvivio.driver.R;
import com.zalvivio.driver.data.api.service.UserInfoInterfaceImplServiec;
import com.zalvivio.driver.data.model.DriverInfo;
import com.zalvivio.driver.ui.HomeActivity;
import com.zalvivio.driver.ui.account.login.LoginActivity;
import com.zalvivio.driver.ui.base.AppBarActivity;
import com.zalvivio.frame1.util.Strings;
import com.zalvivio.frame1.util.TokenCache;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

public class RegisteredCompleteActivity extends AppBarActivity {

    @BindView(R.id.textView8)
    TextView textView8;
    @BindView(R.id.tv_title)
    TextView textViewTitle;

    private UserInfoInterfaceImplServiec userInfoService11 = new UserInfoInterfaceImplServiec();
    /**
     * Chat client callbacks may arrive off the main thread, so any activity or view work from them
     * is posted through this handler.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 0 marks a first registration; any other value marks an update of existing data.
     */
    int updateState = 0;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        setContentLayout(R.layout.activity_registered_complete);
        initViews();
    }


    private void initViews() {
        setUpIconResource(R.mipmap.up_icon);
        setTitle("提交注册");
        // A missing extra falls back to 0, the first-registration message.
        updateState = getIntent().getIntExtra("update_state", 0);
        // The title string resource holds HTML markup, which fromHtml turns into styled text.
        textViewTitle.setText(Html.fromHtml(getResources().getString(R.string.registered_introduction_title)));
        if (updateState == 0) {
            textView8.setText(R.string.registered_submit_title);
        } else {
            textView8.setText("资料提交成功");
        }
    }

    /**
     * Same exit as the back-to-login link on the certificate screen: tracked activities are
     * cleared and login starts in a cleared task.
     */
    @OnClick(R.id.b_next)
    public void click(View view) {
        switch (view.getId()) {
            case R.id.b_next:
                activityManager.kill();
                startActivity(new Intent(this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                finish();
                break;
        }
    }


    /**
     * Returns early, without showing loading, when no user token is stored.
     */
    private void loadDriverInfoAndLogin() {
        String userToken = TokenCache.API_USER_TOKEN.getValue(app);

        if (TextUtils.isEmpty(userToken)) {
            return;
        }

        showLoading();
        userInfoService11.getDriverInfo(userToken, new Function<DriverInfo, Void>() {
            @Override
            public Void apply(@NonNull DriverInfo response) throws Exception {

                // On success, stores the driver info and id on app, then starts the chat login.
                // The loading indicator stays up until the chat callbacks hide it.
                if (response.isSuccess()) {
                    app.setDriverInfo(response);
                    app.setDriverId(response.result.driverId);
                    // For example, driver id 42 logs in as "driver_42".
                    loginEasemobIfNotBlank("driver_" + response.result.driverId);
                }

                return null;
            }
        }, new Function<Throwable, Void>() {
            @Override
            public Void apply(@NonNull Throwable throwable) throws Exception {
                hideLoading();
                return null;
            }
        });
    }

    private void loginEasemobIfNotBlank(String driverId) {
        // Skips the chat login when the id string is blank.
        if (Strings.isBlank(driverId)) return;

        loginEasemob(driverId);
    }

    private void loginEasemob(String driverId) {
        EMClient.getInstance().login(driverId, "<password>", new EMCallBack() {
            @Override
            public void onSuccess() {

                // On the main thread, opens HomeActivity, finishes this screen, hides loading and
                // clears the tracked activities.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(getApplicationContext(), HomeActivity.class));
                        finish();
                        hideLoading();
                        activityManager.kill();
                    }
                });

            }

            @Override
            public void onError(int code, String error) {
                // Clears the stored driver id after a failed chat login, so the app does not keep
                // an id that never logged in.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        app.setDriverId("");
                        hideLoading();
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
                // Loading is hidden as soon as any progress is reported.
                hideLoading();
            }
        });
    }
}
