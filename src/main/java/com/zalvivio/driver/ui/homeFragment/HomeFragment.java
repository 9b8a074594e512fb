/*
 * Runs the driver home screen, where a drag control and a toggle button send online or offline
 * requests through DriverInterfaceImplServiec. The status in each reply decides the button colour,
 * the ripple animation, the button label, the toast and the voice prompt. Online state lives in
 * three places: driverApp's online flag, homeActivity.setGFlag and the fragment's isOnline field.
 * getDriverLbsInfo refreshes that state from the server on resume, after a successful online
 * request, and when an EventHomeAppiment with point flag 1 arrives. onCreateView must run first,
 * because it binds the views, registers with EventBus and sets driverApp, ttsHelper and
 * homeActivity through intiView.
 */
package com.zalvivio.driver.ui.homeFragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Tip;
import com.zalvivio.driver.DriverApp;
import com.zalvivio.driver.R;
import com.zalvivio.driver.data.api.service.DriverInterfaceImplServiec;
import com.zalvivio.driver.data.model.BaseBody;
import com.zalvivio.driver.data.model.Codes;
import com.zalvivio.driver.data.model.DriverCarInfo;
import com.zalvivio.driver.data.model.DriverOrder;
import com.zalvivio.driver.data.model.DriverOrderinfo;
import com.zalvivio.driver.data.model.MapLocation;
import com.zalvivio.driver.ui.HomeActivity;
import com.zalvivio.driver.ui.account.StrokeActivity;
import com.zalvivio.driver.ui.map.MapReceiveOrderActivity;
import com.zalvivio.driver.ui.window.LoadingDialog;
import com.zalvivio.driver.ui.window.MainAd_Dialog;
import com.zalvivio.driver.ui.window.ModePopupWindow;
import com.zalvivio.driver.util.SpeechPlayer;
import com.zalvivio.driver.util.MemoryCache;
import com.zalvivio.driver.util.dataUitl.DateUtil;
import com.zalvivio.driver.util.eventBusUse.EventHomeAppiment;
import com.zalvivio.driver.util.eventBusUse.EventPoi;
import com.zalvivio.driver.widget.DragCarView;
import com.zalvivio.driver.widget.scrollwiew.ripple.RippleView;
import com.zalvivio.frame1.base.BaseFragment;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.List;

import io.reactivex.functions.Function;

import timber.log.Timber;

/**
 * Home screen for the driver: toggles online or offline, shows today's score and income, and jumps
 * to pending orders. Online state is kept in three places: driverApp.isOnine(),
 * homeActivity.setGFlag() and the local isOnline flag. Every server reply updates them together.
 */
public class HomeFragment extends BaseFragment {


    /**
     * Shown and pulsing only in the working state: isOrder(true) starts it after the grow
     * animation, and isOrder(false) stops and hides it.
     */
    @BindView(R.id.rippleView)
    RippleView rippleView;
    @BindView(R.id.lay_order)
    RelativeLayout relativeLayout;
    @BindView(R.id.b_mode)
    Button buttonMode;

    @BindView(R.id.t_number_order)
    TextView textViewNumber;
    @BindView(R.id.t_order_money)
    TextView textViewMoney;
    @BindView(R.id.drag_car)
    DragCarView dragCarView;
    /**
     * The start/stop grab button; its label is reset in onResume and in every reply handler, but
     * clicks decide from driverApp.isOnine(), never from the label text.
     */
    @BindView(R.id.lay_begingetorder)
    Button layBeginorder;
    @BindView(R.id.id_homeText)
    TextView idHomeText;
    @BindView(R.id.id_homeLayout)
    LinearLayout idHomeLayout;


    /**
     * Reloaded on every isOrder call, so it only ever holds the most recently loaded animation.
     */
    Animation scaleAnimation;
    /**
     * Created in intiView; it receives car info from b_mode clicks and map tips from EventPoi
     * events.
     */
    private ModePopupWindow modePopupWindow;

    private DriverApp driverApp;
    protected SpeechPlayer ttsHelper;
    private HomeActivity homeActivity;
    /**
     * Gates the drag-to-online path: it starts true, turns false once getDriverLbsInfo sees an
     * active result, and turns true again after a successful offline reply or an inactive result.
     * While it is false, dragging right sends no second online request.
     */
    private boolean isOnline = true;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);
        // The fragment instance can outlive its view, so onCreateView may run again; the check
        // avoids registering twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Must exist before any request runs, since every reply handler calls
        // dismissLoadingDialog.
        loadingDialog = new LoadingDialog(getActivity());
        intiView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the app-wide flag because the online state may have changed while this fragment
        // was paused.
        if (driverApp.isOnine()) {
            layBeginorder.setText("停止抢单");
        } else {
            layBeginorder.setText("开始抢单");
        }
        // Re-syncs with the server only when driverApp.isInCarButler() is true.
        if (driverApp.isInCarButler()) {
            getDriverLbsInfo();
        }
        // The ad shows at most once per first home visit, and only when the client config carries
        // an ad URL.
        if (driverApp.getClientConfig() != null && driverApp.getClientConfig().getAd_url() != null) {
            if (driverApp.getClientConfig().getAd_flag() == 0) {
                // With ad_flag 0 the ad shows only if its URL differs from the one cached in
                // MemoryCache, so a URL that was already seen is not shown again on later
                // launches.
                if (!driverApp.getClientConfig().getAd_url().equals(MemoryCache.AD_CACHE.
                        getValue(getActivity())) && driverApp.isFirstInHome()) {
                    MainAd_Dialog mainAdDialog = new MainAd_Dialog(getActivity());
                    mainAdDialog.loadAdImage(driverApp.getClientConfig().getAd_url());
                    mainAdDialog.show();
                    driverApp.setFirstInHome(false);
                    // Stores the shown URL so the equality check above suppresses it next time.
                    MemoryCache.AD_CACHE.putValue(driverApp.getClientConfig().getAd_url(), getActivity());
                }
            } else {
                // Any other ad_flag skips the cache check and shows the ad on every first home
                // visit.
                if (driverApp.isFirstInHome()) {
                    MainAd_Dialog mainAdDialog = new MainAd_Dialog(getActivity());
                    mainAdDialog.loadAdImage(driverApp.getClientConfig().getAd_url());
                    mainAdDialog.show();
                    driverApp.setFirstInHome(false);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    private LoadingDialog loadingDialog;

    /**
     * The null checks cover calls made before onCreateView has created the dialog.
     */
    protected void showLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    protected void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private void intiView() {
        modePopupWindow = new ModePopupWindow(getActivity(), this);

        // application and activity come from BaseFragment; the casts require the app to be
        // DriverApp and the host to be HomeActivity, otherwise they throw ClassCastException.
        driverApp = (DriverApp) application;
        ttsHelper = driverApp.getTtsHelper();
        homeActivity = (HomeActivity) activity;
        // Shows zero score and zero income until a BaseBody event supplies real figures.
        setTodayOrder("0", 0, "0");
        dragCarView.addMoveListener(new DragCarView.OnMoveListener() {
            @Override
            public void onMove(int left) {
                // Left offset 0 means the car was dragged back to the start: the flag clears at
                // once and an offline request goes out only if the app thinks it is online.
                if (left == 0) {
                    homeActivity.setGFlag(false);
                    if (driverApp.isOnine()) {
                        requestOffline();
                    }
                } else {
                    // Any other offset requests online, but only while isOnline still allows it.
                    if (isOnline) {
                        homeActivity.setGFlag(true);
                        requestOnline();
                    }
                }
            }
        });
    }


    /**
     * Applies the button colour and the order panel state together for the working (true) or off
     * (false) mode.
     */
    private void setTextViewOff(boolean toWork) {
        setsetButtonBg(toWork);
        isOrder(toWork);
    }


    private void setsetButtonBg(boolean toWork) {
        setButtonBg(buttonMode, toWork);
    }


    /**
     * The order layout is always made visible; only the ripple is shown or hidden.
     */
    private void isOrder(boolean b) {//是否显示订单
        relativeLayout.setVisibility(View.VISIBLE);
        if (b) {//判断模式(s true:运营模式 false:收车模式)
            scaleAnimation = AnimationUtils.loadAnimation(application, R.anim.scaling_big);
            relativeLayout.startAnimation(scaleAnimation);
            rippleView.setVisibility(View.VISIBLE);//显示订单
            scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The ripple pulse starts only once the grow animation has finished.
                    rippleView.start();
                }
            });
        } else {
            scaleAnimation = AnimationUtils.loadAnimation(application, R.anim.scaling_small);//动画效果缩小隐藏
            // Off mode stops and hides the ripple immediately, without waiting for any animation.
            rippleView.stop();
            rippleView.setVisibility(View.INVISIBLE);//隐藏订单
        }
    }

    @OnClick({R.id.b_mode, R.id.lay_begingetorder, R.id.id_homeLayout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.b_mode:
                // The mode popup opens only when cached car info exists and its message is empty;
                // a non-empty message is shown as a toast instead.
                DriverCarInfo driver_car_body = driverApp.getCarInfo();
                if (driver_car_body != null && driver_car_body.result != null) {
                    String message = driver_car_body.result.message;
                    if (TextUtils.isEmpty(message)) {
                        modePopupWindow.showBottomPop();
                        modePopupWindow.applyCarInfo(driver_car_body.result);
                    } else {
                        showLongToast(message);
                    }
                } else {
                    Timber.e("==获取模式失败====");
                }

                break;
            case R.id.lay_begingetorder:
                // The direction follows the app-wide online flag, so the same button both starts
                // and stops grabbing.
                if (driverApp.isOnine()) {
                    requestOffline();
                } else {
                    requestOnline();
                }
                break;
            case R.id.id_homeLayout:
                Intent intent = new Intent(getActivity(), StrokeActivity.class);
                // Passes page 1 so StrokeActivity opens on that page.
                intent.putExtra("page", 1);
                startActivity(intent);
                break;
        }
    }


    private void requestOnline() {
        // With no current location nothing happens: no dialog, no request and no toast.
        MapLocation location = driverApp.getCurrentPoint();
        if (location != null) {
            LatLonPoint lonPoint = new LatLonPoint(location.latitude, location.longitude);
            showLoadingDialog();
            // The service takes longitude before latitude; LatLonPoint only carries the location's
            // values across.
            getProvider(DriverInterfaceImplServiec.class).requestOnline(driverApp.getDriverId(), lonPoint.getLongitude(), lonPoint.getLatitude(), new Function<DriverOrder, Void>() {
                @Override
                public Void apply(DriverOrder model) {
                    dismissLoadingDialog();
                    // When isSuccess is false only the dialog is dismissed and all state is left
                    // unchanged.
                    if (model.isSuccess()) {
                        switch (model.result.success) {
                            // Status 0 greys out the mode button and clears the activity flag.
                            case 0:
                                setsetButtonBg(false);
                                showLongToast("出车失败");
                                homeActivity.setGFlag(false);
                                break;
                            case 1:
                                // Clearing message in the cached car info lets the next b_mode
                                // click open the popup instead of showing a toast.
                                DriverCarInfo driverCarInfo = driverApp.getCarInfo();
                                if (driverCarInfo != null && driverCarInfo.result != null) {
                                    DriverCarInfo.Body body = driverCarInfo.result;
                                    body.isset_destination = 0;
                                    homeActivity.setGFlag(true);
                                    body.message = "";
                                    driverApp.setCarInfo(driverCarInfo);
                                }
                                setTextViewOff(true);
                                showLongToast(getString(R.string.home_orders));
                                ttsHelper.speak("" + getString(R.string.home_orders));
                                driverApp.setOnine(true);
                                layBeginorder.setText("停止抢单");
                                // Follows up at once with a server sync, which can open pending
                                // orders and the appointment banner.
                                getDriverLbsInfo();
                                break;
                            // Status 999 resets every flag to offline and appends the server's
                            // message to the toast.
                            case 999:
                                setsetButtonBg(false);
                                showLongToast("出车失败, " + model.result.message);
                                driverApp.setOnine(false);
                                homeActivity.setGFlag(false);
                                break;
                            // Status 3 keeps the button active and the flag set, because an order
                            // is in progress.
                            case 3:
                                setsetButtonBg(true);
                                homeActivity.setGFlag(true);
                                showLongToast("您有正在进行中的订单");
                                break;
                        }
                    }
                    return null;
                }
            }, new Function<Throwable, Void>() {
                @Override
                public Void apply(Throwable error) {
                    // Any transport error returns everything to the offline state.
                    setsetButtonBg(false);
                    showLongToast("出车失败, " + error.getMessage());
                    driverApp.setOnine(false);
                    homeActivity.setGFlag(false);
                    dismissLoadingDialog();
                    return null;
                }
            });
        }
    }


    /**
     * Needs no location; the only argument is the driver id.
     */
    private void requestOffline() {
        showLoadingDialog();
        getProvider(DriverInterfaceImplServiec.class).requestOffline(driverApp.getDriverId(), new Function<Codes, Void>() {
            @Override
            public Void apply(Codes model) {
                dismissLoadingDialog();
                if (model.isSuccess()) {
                    switch (model.result.status) {
                        // Status 0 leaves the driver online, with the button active and the flag
                        // set.
                        case 0:
                            setsetButtonBg(true);
                            showLongToast("下线失败");
                            homeActivity.setGFlag(true);
                            break;
                        case 1:
                            // Status 1 is the only path that marks the driver offline here;
                            // isOnline becomes true again so a later drag can go online.
                            isOnline = true;
                            setTextViewOff(false);
                            showLongToast(getString(R.string.home_work));
                            driverApp.setOnine(false);
                            homeActivity.setGFlag(false);
                            ttsHelper.speak("" + getString(R.string.home_work));
                            layBeginorder.setText("开始抢单");
                            break;
                        // As in requestOnline, status 3 keeps the driver online because of an
                        // order in progress.
                        case 3:
                            setsetButtonBg(true);
                            homeActivity.setGFlag(true);
                            showLongToast("您有正在进行中的订单");
                            break;
                    }
                }
                return null;
            }
        }, new Function<Throwable, Void>() {
            @Override
            public Void apply(Throwable error) {
                // An error assumes the driver is still online and restores that state.
                setsetButtonBg(true);
                showLongToast("下线失败, " + error.getMessage());
                driverApp.setOnine(true);
                homeActivity.setGFlag(true);
                dismissLoadingDialog();
                return null;
            }
        });
    }

    /**
     * Makes the server the source of truth for online state; unlike the other requests it shows no
     * loading dialog.
     */
    private void getDriverLbsInfo() {
        getProvider(DriverInterfaceImplServiec.class).requestDriverLbsInfo(driverApp.getDriverId(), new Function<DriverCarInfo, Void>() {
            @Override
            public Void apply(DriverCarInfo driverCarInfo) {
                if (driverCarInfo.isSuccess()) {
                    // An active result forces the working UI and marks all three online flags.
                    if (driverCarInfo.isResultSuccess()) {
                        setTextViewOff(true);
                        isOnline = false;

                        List<DriverOrderinfo> ordersList = driverCarInfo.result.orderList;
                        // A non-empty order list opens MapReceiveOrderActivity with the list as an
                        // extra, so the list must be Serializable for the cast to succeed.
                        if (!ordersList.isEmpty()) {
                            startActivity(new Intent(activity, MapReceiveOrderActivity.class)
                                    .putExtra("OrdersList", (Serializable) ordersList));
                        }

                        driverApp.setOnine(true);
                        homeActivity.setGFlag(true);
                        layBeginorder.setText("停止抢单");
                        // The appointment banner shows only for a non-null, non-empty start time,
                        // formatted by DateUtil.getDayString.
                        if (driverCarInfo.result.appointmentStartTime == null) {
                            idHomeLayout.setVisibility(View.GONE);
                        } else {
                            if (!driverCarInfo.result.appointmentStartTime.equals("")) {
                                idHomeLayout.setVisibility(View.VISIBLE);
                                String time = DateUtil.getDayString(driverCarInfo.result.appointmentStartTime);
                                idHomeText.setText("您有待完成的订单 " + time + "出发");
                            } else {
                                idHomeLayout.setVisibility(View.GONE);
                            }
                        }


                    } else {
                        // An inactive result forces the off UI and clears the online flags.
                        setTextViewOff(false);
                        isOnline = true;

                        driverApp.setOnine(false);
                        homeActivity.setGFlag(false);
                        layBeginorder.setText("开始抢单");

                        // The banner logic repeats here, but it also guards against a null result.
                        if (driverCarInfo.result != null) {

                            if (driverCarInfo.result.appointmentStartTime == null) {
                                idHomeLayout.setVisibility(View.GONE);
                            } else {
                                if (!driverCarInfo.result.appointmentStartTime.equals("")) {
                                    idHomeLayout.setVisibility(View.VISIBLE);
                                    String time = DateUtil.getDayString(driverCarInfo.result.appointmentStartTime);
                                    idHomeText.setText("您有待完成的订单 " + time + "出发");
                                } else {
                                    idHomeLayout.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            idHomeLayout.setVisibility(View.GONE);
                        }
                    }
                    // Caches the whole reply whenever isSuccess is true; onClick and requestOnline
                    // read result.message and isset_destination from it.
                    driverApp.setCarInfo(driverCarInfo);
                }
                return null;
            }
        }, new Function<Throwable, Void>() {
            @Override
            public Void apply(Throwable error) {
                dismissLoadingDialog();
                return null;
            }
        });
    }


    /**
     * Updates today's figures only when the driver's server score is known; otherwise the event is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void helloEventBus(BaseBody baseBody) {
        if (driverApp.getDriverInfo() != null && driverApp.getDriverInfo().result != null && driverApp.getDriverInfo().result.driverServerScore != null) {
            setTodayOrder(baseBody.result.count, baseBody.result.total, driverApp.getDriverInfo().result.driverServerScore);

        }
    }


    @Subscribe
    public void onEventMainThread(EventHomeAppiment event) {
        // Only events whose point flag is 1 trigger a server sync.
        if (event.getIdisPoint() == 1) {
            getDriverLbsInfo();
        }
    }

    @Subscribe
    public void onEventMainThread(EventPoi eventPoi) {
        Tip poiItem = eventPoi.getTip();
        // Forwards the chosen tip to the mode popup.
        modePopupWindow.applyTip(poiItem);


    }

    /**
     * Example: total 12.5 is formatted as "12.50" and inserted into the income string, while the
     * score string is inserted as it stands into the score text.
     */
    private void setTodayOrder(String scount, double total, String driverServerScore) {

        String number = String.format(getString(R.string.home_orders_title), driverServerScore);
        String money = String.format(getString(R.string.home_income_title), new DecimalFormat("0.00").format(total));

        SpannableStringBuilder stylenumbersplit = new SpannableStringBuilder(number);
        // The first 4 characters get style2 and the rest style1, so the formatted text must be at
        // least 4 characters long or setSpan throws.
        stylenumbersplit.setSpan(new TextAppearanceSpan(getActivity(), R.style.style2), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stylenumbersplit.setSpan(new TextAppearanceSpan(getActivity(), R.style.style1), 4, stylenumbersplit.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textViewNumber.setText(stylenumbersplit, TextView.BufferType.SPANNABLE);


        SpannableStringBuilder styleinsurancesplit = new SpannableStringBuilder(money);
        // The income text splits after 2 characters in the same way, so it needs at least 2.
        styleinsurancesplit.setSpan(new TextAppearanceSpan(getActivity(), R.style.style2), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styleinsurancesplit.setSpan(new TextAppearanceSpan(getActivity(), R.style.style1), 2, styleinsurancesplit.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textViewMoney.setText(styleinsurancesplit, TextView.BufferType.SPANNABLE);

    }

    /**
     * Ignores a null button, for calls that arrive before the views are bound.
     */
    public void setButtonBg(Button button, boolean isb) {//按钮颜色显示
        if (button != null) {
            if (isb) {
                button.setBackgroundDrawable(ContextCompat.getDrawable(application, R.drawable.home_mode_shape));
                button.setTextColor(ContextCompat.getColorStateList(application, R.color.white));
            } else {
                button.setBackgroundDrawable(ContextCompat.getDrawable(application, R.drawable.home_mode_shape_gray));
                button.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_14));

            }
            // The grey state also makes the button unclickable, so the mode popup can only open
            // while the driver is working.
            button.setClickable(isb);
        }
    }

}
