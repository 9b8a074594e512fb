/*
 * Shows the splash screen and then sends the driver to the home screen or to login. onCreate binds
 * the views and builds three translate animations. onResume schedules navigateNext through
 * DelayScheduler, and navigateNext opens HomeActivity when a usable user token and driver id are
 * cached, opens LoginActivity otherwise, and then finishes. startAnimations chains a shake of the
 * first image, an upward slide of the background and a shake of the end image, and that chain also
 * ends in navigateNext. onDestroy cancels the animations, the request provider and the scheduler.
 */
package com.zalvivio.driver.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvivio.driver.DriverApp;
import com.zalvivio.driver.R;
import com.zalvivio.driver.carmanager.timer.DelayScheduler;
import com.zalvivio.driver.data.api.service.DriverInterfaceImplServiec;
import com.zalvivio.driver.ui.account.login.LoginActivity;
import com.zalvivio.driver.util.CacheKeys;
import com.zalvivio.driver.util.LogUtils;
import com.zalvivio.frame1.util.TokenCache;

public class WelcomeActivity extends Activity {
    @BindView(R.id.img_welcome_outset)
    ImageView imgOutset;
    @BindView(R.id.img_welcome_end)
    ImageView imgEnd;
    View splashView;
    private Animation outsetAnim;
    private Animation endShakeAnim;
    private Animation slideAnim;
    private DriverApp app;
    private DriverInterfaceImplServiec driverService = new DriverInterfaceImplServiec();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);
        splashView = this.findViewById(R.id.v_bg);
        app = (DriverApp) DriverApp.get(this);
        initOutsetAnim();
        initEndAnim();
        initSlideAnim();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.error("------> getData onResumeWelcomeActivity");
        // navigateNext runs after a delay of 2 in DelayScheduler's unit. Because this is onResume,
        // each return to the activity before it finishes schedules another call.
        DelayScheduler.getInstance().schedule(2, new DelayScheduler.TimerCallback() {
            @Override
            public void onTimeout(long now) {
                navigateNext();
            }
        });
    }

    private void startAnimations() {
        imgOutset.startAnimation(outsetAnim);
        // Each animation's end starts the next one: the outset shake (600 ms), then the slide
        // (1500 ms), then the end shake (600 ms), then navigateNext.
        outsetAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                splashView.startAnimation(slideAnim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        slideAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                imgEnd.startAnimation(endShakeAnim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        endShakeAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // imgEnd becomes visible only as its shake begins.
                imgEnd.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                navigateNext();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        outsetAnim.cancel();
        endShakeAnim.cancel();
        driverService.release();
        DelayScheduler.cancel();
    }

    private void navigateNext() {

        // The driver counts as logged in only with a non-empty user token, a non-empty driver id
        // and a token other than "test.user". If any condition fails, the access and secret tokens
        // are cleared and login opens.
        if (!(TextUtils.isEmpty(TokenCache.API_USER_TOKEN.getValue(app)) || TextUtils.isEmpty(CacheKeys.driverId.getValue(app))
                || TokenCache.API_USER_TOKEN.getValue(app).equals("test.user"))) {
            fetchLastLoginTime();
            startActivity(new Intent(this, HomeActivity.class));
        } else {
            TokenCache.API_ACCESS_TOKEN.putValue("", app);
            TokenCache.API_SECRET_TOKEN.putValue("", app);
            startActivity(new Intent(this, LoginActivity.class));
        }

        // finish runs on both paths, so back cannot return to the splash screen.
        finish();
    }

    private void initOutsetAnim() {
        // Moves the view from y = -10 px to y = +10 px. One reversed repeat at 300 ms each way
        // brings it back, for 600 ms in total.
        outsetAnim = new TranslateAnimation(0, 0, -10, 10);
        outsetAnim.setRepeatCount(1);
        outsetAnim.setRepeatMode(Animation.REVERSE);
        outsetAnim.setDuration(300);
        LinearInterpolator lir = new LinearInterpolator();
        outsetAnim.setInterpolator(lir);
    }

    private void initEndAnim() {
        endShakeAnim = new TranslateAnimation(0, 0, -10, 10);
        endShakeAnim.setRepeatCount(1);
        endShakeAnim.setRepeatMode(Animation.REVERSE);
        endShakeAnim.setDuration(300);
        endShakeAnim.setInterpolator(new LinearInterpolator());
    }

    private void initSlideAnim() {
        slideAnim = new TranslateAnimation(0, 0, 0, -500);
        // With zero repeats the repeat mode has no effect. fillAfter keeps the view 500 px higher
        // once the 1500 ms slide ends.
        slideAnim.setRepeatCount(0);
        slideAnim.setRepeatMode(-2);
        slideAnim.setInterpolator(new LinearInterpolator());
        slideAnim.setFillAfter(true);
        slideAnim.setDuration(1500);
    }

    private void fetchLastLoginTime() {
        String token = TokenCache.API_USER_TOKEN.getValue(this);
        // Both callbacks are null, so the result and any failure are ignored.
        driverService.getDriverLastLoginTime(token, null, null);
    }
}
