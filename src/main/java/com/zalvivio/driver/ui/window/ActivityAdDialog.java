/*
 * Full-screen dialog that plays an auto-scrolling image banner and reports which slide was tapped.
 * The constructor sizes the window to the display, inflates the layout and binds the banner view.
 * Callers then pass image URLs through setBannerImages and register a BannerClickListener to hear
 * taps. The back control cancels the dialog and stops the banner's auto-play. The Context passed
 * in must be an Activity, since its window manager is used to read the display size.
 */
package com.zalvivio.driver.ui.window;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvivio.driver.DriverApp;
import com.zalvivio.driver.R;
import com.zalvivio.driver.loader.GlideImageLoader;
import com.zalvivio.driver.ui.map.LoadingBaseDialog;
import com.zalvivio.driver.ui.map.NavigationTextCallback;
import com.altetro.banner.ZYBanner;
import com.altetro.banner.Transformer;

import java.util.List;

public class ActivityAdDialog extends LoadingBaseDialog {

    private BannerClickListener bannerClickListener;

    public void setBannerClickListener(BannerClickListener bannerClickListener) {
        this.bannerClickListener = bannerClickListener;
    }

    @BindView(R.id.zy_banner)
    ZYBanner zyBanner;
    DriverApp app;
    private NavigationTextCallback dialogListener;
    private Context context;


    public ActivityAdDialog(Context context) {
        this(context, R.style.DialogTheme);
    }

    public ActivityAdDialog(Context context, int themeResId) {

        super(context, themeResId);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        app = (DriverApp) DriverApp.get(context);
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_activity_ad, null);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Width and height match the display's pixel size, so the dialog covers the whole screen,
        // and touching outside does not close it.
        layoutParams.width = metrics.widthPixels;
        layoutParams.height = metrics.heightPixels;
        rootView.setLayoutParams(layoutParams);
        layoutParams.gravity = Gravity.CENTER;
        setCanceledOnTouchOutside(false);
        getWindow().setAttributes(layoutParams);
        setContentView(rootView);
        ButterKnife.bind(this, rootView);
    }

    public void setBannerImages(List<String> images) {
        // Call this only after the constructor has run, because zyBanner is bound there.
        zyBanner.setBannerStyle(1);
        zyBanner.setIndicatorGravity(6);
        zyBanner.setBannerAnimation(Transformer.Default);
        zyBanner.setImageLoader(new GlideImageLoader());
        zyBanner.setImages(images);
        // Slides advance every 3000 ms, and images are fetched through the Glide-based loader set
        // just above.
        zyBanner.setDelayTime(3000);
        zyBanner.setOnBannerListener(new com.altetro.banner.listener.OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Taps are ignored while no listener is set. The listener is read at click time,
                // so it may be registered before or after this method runs.
                if (bannerClickListener != null) {
                    bannerClickListener.onBannerClick(position);
                }
            }
        });
        zyBanner.start();
    }

    /**
     * Receives the position of the tapped slide, exactly as the banner reports it.
     */
    public interface BannerClickListener {
        void onBannerClick(int position);
    }

    public void setDialogListener(NavigationTextCallback dialogListener) {
        this.dialogListener = dialogListener;
    }

    @OnClick(R.id.back)
    void onBackClick() {
        // The dialog is cancelled first and then the banner stops playing, for back clicks only;
        // dismissing the dialog in any other way skips this call.
        cancel();
        zyBanner.stopAutoPlay();
    }


}
