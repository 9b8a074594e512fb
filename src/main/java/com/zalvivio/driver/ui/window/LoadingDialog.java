/*
 * Modal loading indicator that animates two images while it is shown. The constructor inflates and
 * binds the layout, then builds two looping animations once. show starts them on the bound images
 * and dismiss clears them, so the same animation objects are reused on every show. Neither the
 * back button nor an outside tap closes the dialog, so callers must dismiss it themselves.
 */
package com.zalvivio.driver.ui.window;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvivio.driver.R;

public class LoadingDialog extends Dialog {

    @BindView(R.id.layout_dialog_loading_running_car)
    protected ImageView running;
    @BindView(R.id.layout_dialog_loading_spring_car)
    protected ImageView spring;

    public LoadingDialog(Context context) {
        this(context, R.style.myDialogStytle);
    }

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        // init must run before any show call, because show starts animations on the views that
        // init binds.
        init(context);
        initAnimations();
    }

    private void init(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_loading, null);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setContentView(rootView);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        getWindow().setAttributes(layoutParams);
        ButterKnife.bind(this, rootView);
    }

    Animation rotateAnimation;
    Animation translateAnimation;

    private void initAnimations() {
        // Spins the running image a full turn around its own center every 2000 ms, repeating
        // forever at constant speed.
        rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setDuration(2000);
        // Moves the spring image vertically from -5 to +5 pixels and back, each leg taking 200 ms,
        // which produces a bouncing effect.
        translateAnimation = new TranslateAnimation(0, 0, -5, 5);
        translateAnimation.setRepeatCount(Animation.INFINITE);
        translateAnimation.setRepeatMode(Animation.REVERSE);
        translateAnimation.setDuration(200);
        LinearInterpolator interpolator = new LinearInterpolator();
        rotateAnimation.setInterpolator(interpolator);
        translateAnimation.setInterpolator(interpolator);
    }

    @Override
    public void show() {
        super.show();
        running.startAnimation(rotateAnimation);
        spring.startAnimation(translateAnimation);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing the animations stops them on views that are no longer shown; the next show
        // restarts them from the beginning.
        running.clearAnimation();
        spring.clearAnimation();
    }
}
