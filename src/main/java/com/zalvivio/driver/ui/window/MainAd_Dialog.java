/*
 * Full-screen advertisement dialog that shows one rounded image and opens a detail screen when
 * that image is tapped. The constructor sizes the window to the display and binds the image view,
 * and loadAdImage then fetches the picture with Picasso. Tapping the image records an analytics
 * event, starts AdMain_Activity with the jump URL from the app's client config, and dismisses the
 * dialog. The back control only cancels the dialog. The Context must be an Activity, because it is
 * cast to read the display size.
 */
package com.zalvivio.driver.ui.window;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvivio.driver.DriverApp;
import com.zalvivio.driver.R;
import com.zalvivio.driver.ui.account.find.AdMain_Activity;
import com.zalvivio.driver.ui.map.LoadingBaseDialog;
import com.zalvivio.driver.ui.map.NavigationTextCallback;
import com.zalvivio.driver.widget.roundimageview.RoundImageOptions;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

public class MainAd_Dialog extends LoadingBaseDialog {

    @BindView(R.id.id_adimg)
    ImageView adImageView;
    DriverApp app;
    private NavigationTextCallback listener;
    private Context context;

    public MainAd_Dialog(Context context) {
        this(context, R.style.DialogTheme);
    }

    public MainAd_Dialog(Context context, int themeResId) {

        super(context, themeResId);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        app = (DriverApp) DriverApp.get(context);
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_ad, null);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = metrics.widthPixels;
        // The window takes the full display size, and outside taps do not close it.
        layoutParams.height = metrics.heightPixels;
        rootView.setLayoutParams(layoutParams);
        layoutParams.gravity = Gravity.CENTER;
        setCanceledOnTouchOutside(false);
        getWindow().setAttributes(layoutParams);
        setContentView(rootView);
        ButterKnife.bind(this, rootView);
    }

    public void loadAdImage(@NonNull String adUrl) {
        // An empty or null URL skips loading, leaving the image view as the layout defines it.
        if (!TextUtils.isEmpty(adUrl)) {
            // The same default drawable is shown while the image loads and also if loading fails.
            Picasso.with(context).load(adUrl).transform(new RoundImageOptions().build()).placeholder(R.mipmap.icon_syggjiazhaizhongdefault).error(R.mipmap.icon_syggjiazhaizhongdefault).into(adImageView);
        }

    }

    public void setListener(NavigationTextCallback listener) {
        this.listener = listener;
    }

    @OnClick(R.id.back)
    void onBackClick() {
        // cancel, unlike dismiss, also notifies any cancel listener set on the dialog.
        cancel();
    }

    @OnClick(R.id.id_adimg)
    void onOrderCancel() {
        MobclickAgent.onEvent(context, "driver_ad_0");
        Intent intent = new Intent(context, AdMain_Activity.class);
        intent.putExtra("jump_url",app.getClientConfig().getJump_url());
        context.startActivity(intent);
        // dismiss is used here rather than cancel, so a cancel listener is not notified when the
        // ad is opened.
        dismiss();
    }
}
