/*
 * Hosts the driver's three-tab home screen and starts the background work it relies on. On
 * creation it starts whichever of the location, helper and coordinate-collection services are not
 * already running. It also sets up a pager that cannot be swiped and opens on the middle tab,
 * fetches the client configuration that picks one of two IM back ends and logs in to it, and may
 * start an update check. Each resume refreshes the order count through EventBus, and selecting the
 * third tab refreshes the driver info. Pressing back on a side tab returns to the middle one. A
 * failed config request or a failed IM login ends in logout.
 */
package com.zalvivio.driver.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.WindowManager;

import butterknife.BindView;

import com.zalvivio.driver.DriverApp;
import com.zalvivio.driver.R;
import com.zalvivio.driver.data.api.OrderServiceProvider;
import com.zalvivio.driver.data.api.service.DriverInterfaceImplServiec;
import com.zalvivio.driver.data.api.service.UserInfoInterfaceImplServiec;
import com.zalvivio.driver.data.model.BaseBody;
import com.zalvivio.driver.data.model.ClientConfig;
import com.zalvivio.driver.data.model.ClientConfig_Info;
import com.zalvivio.driver.data.model.DriverInfo;
import com.zalvivio.driver.service.CoorService;
import com.zalvivio.driver.service.CoordinateCollectService;
import com.zalvivio.driver.service.LocationService;
import com.zalvivio.driver.ui.base.AppBarActivity;
import com.zalvivio.driver.ui.homeFragment.HomeFragment_New;
import com.zalvivio.driver.ui.homeFragment.MyFragment;
import com.zalvivio.driver.ui.homeFragment.NewStrokeFragment;
import com.zalvivio.driver.util.ActionHelper;
import com.zalvivio.driver.util.AccountStore;
import com.zalvivio.driver.util.AppUtils;
import com.zalvivio.driver.util.CacheKeys;
import com.zalvivio.driver.util.CommonPrefs;
import com.zalvivio.driver.util.DensityUtil;
import com.zalvivio.driver.util.HuanxinManager;
import com.zalvivio.driver.util.LogUtils;
import com.zalvivio.driver.util.MapUtils;
import com.zalvivio.driver.util.event.DriverInfoHolder;
import com.zalvivio.driver.util.event.VisibleHolder;
import com.zalvivio.driver.util.update.UpdateManager;
import com.zalvivio.driver.util.wangyiyun.ImSessionListener;
import com.zalvivio.driver.util.wangyiyun.NeteaseImManager;
import com.zalvivio.driver.util.wangyiyun.NeteaseLoginProvider;
import com.zalvivio.driver.widget.scrollwiew.viewpager.SViewPager;
import com.zalvivio.frame1.BaseApplication;
import com.zalvivio.frame1.base.BaseFragment;
import com.zalvivio.frame1.util.TokenCache;
import com.flyco.tablayout.SlidingTabLayout;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

public class HomeActivity extends AppBarActivity {
    @BindView(R.id.tab_tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.tab_viewPager)
    SViewPager viewPager;
    UpdateManager updateChecker;
    private Context context;
    /**
     * Mirrors the pager's selected index. It starts at 1 because the listener is attached only
     * after setCurrentItem(1) and so never sees that first selection.
     */
    private int currentPage = 1;
    private OrderServiceProvider orderService = new OrderServiceProvider();
    private UserInfoInterfaceImplServiec userInfoService3 = new UserInfoInterfaceImplServiec();
    DriverInterfaceImplServiec driverService = new DriverInterfaceImplServiec();

    /**
     * The handler is built without an explicit Looper, so it runs on the thread that created the
     * activity. A message with what = 1, sent from onRestart, starts CoordinateCollectService
     * again; any other message is consumed and ignored.
     */
    Handler serviceStartHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                startService(new Intent(HomeActivity.this, CoordinateCollectService.class));

            }
            return true;
        }
    });

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Lets the home screen appear above the lock screen and dismiss a keyguard that is not
        // secure.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        setContentLayout(R.layout.activity_main);
        context = this;
        // Each service is checked by its class name as a string, so renaming or moving a service
        // class also needs the matching string changed here.
        boolean isRunning3 = DensityUtil.isServiceRunning("com.zalvivio.driver.service.LocationService");
        if (!isRunning3) {
            LogUtils.debug("-->LocationService is not running");
            startService(new Intent(HomeActivity.this, LocationService.class));
        } else {
            LogUtils.debug("-->LocationService is running");
        }
        //启动助手服务
        boolean isRunningCoorService = DensityUtil.isServiceRunning("com.zalvivio.driver.service.CoorService");
        if (!isRunningCoorService) {
            startService(new Intent(HomeActivity.this, CoorService.class));
            LogUtils.debug("-->CoorService is not running");
        } else {
            LogUtils.debug("-->CoorService is running");
        }
        boolean isRunning2 = DensityUtil.isServiceRunning("com.zalvivio.driver.service.CoordinateCollectService");
        if (!isRunning2) {
            startService(new Intent(HomeActivity.this, CoordinateCollectService.class));
            LogUtils.debug("-->CoordinateCollectService is not running");
        } else {
            LogUtils.debug("-->CoordinateCollectService is running");
        }
        setupViewPager();
        loadClientConfig();
        checkUpdate(1);
        ActionHelper.logAction(buildActionLog("2").toString());
    }

    private void loadClientConfig() {
        // Builds a device description in which manufacturer and model are joined with no
        // separator; for example, manufacturer "ABC" and model "Z1" give "model:ABCZ1".
        String system = "system:安卓" + Build.VERSION.RELEASE + ",model:" + Build.MANUFACTURER + Build.MODEL;
        // The first callback handles a parsed response, and the second runs when the request
        // fails, which logs the driver out.
        driverService.getClientConfig("1.5.7", system, new Function<ClientConfig_Info, Void>() {
            @Override
            public Void apply(@NonNull ClientConfig_Info config) throws Exception {
                LogUtils.debug("------config is " + config);
                // Both the transport flag and the result flag must be true; if either is false the
                // driver is logged out.
                if (config.isSuccess()) {
                    if (config.isResultSuccess()) {
                        final ClientConfig.ImBean bean = config.result.data.getIm();
                        LogUtils.debug("-----enableIm is " + bean.getEnable() + "  bean is " + bean);
                        // Only the exact value "easemob" selects the HuanxinManager branch. Any
                        // other value, including null, selects NeteaseLoginProvider.
                        if ("easemob".equals(bean.getEnable())) {
                            LogUtils.debug("---to init hx");
                            NeteaseImManager.getInstance().init(HuanxinManager.getInstance());

                            // Login happens only when an IM user is present, but the flags below
                            // are written either way, so userId may be stored empty. userId is
                            // then written a second time with the same value.
                            if (!TextUtils.isEmpty(bean.getEasemob().getHx_user())) {
                                CommonPrefs.putStringCommit(getBaseContext(), "userId", bean.getEasemob().getHx_user());
                                loginIm();
                            }
                            CommonPrefs.putBooleanCommit(getBaseContext(), "isYunxin", false);
                            CommonPrefs.putStringCommit(getBaseContext(), "userId", bean.getEasemob().getHx_user());
                            CommonPrefs.putStringCommit(getBaseContext(), "imType", "hx");
                        } else {
                            LogUtils.debug("---to init yx");
                            NeteaseImManager.getInstance().init(NeteaseLoginProvider.getInstance());
                            // Login here needs both the id and the token to be non-empty.
                            // AccountStore receives both values afterwards whether or not login
                            // was attempted.
                            if (!TextUtils.isEmpty(bean.getNetease_im().getIm_id()) && !TextUtils.isEmpty(bean.getNetease_im().getIm_token())) {
                                loginIm();
                            }
                            AccountStore.setAccount(bean.getNetease_im().getIm_id());
                            AccountStore.setToken(bean.getNetease_im().getIm_token());
                            CommonPrefs.putBooleanCommit(getBaseContext(), "isYunxin", true);
                        }
                        // The config is stored on the application object only when both success
                        // flags are true.
                        DriverApp.getInstance().setClientConfig(config.result.data);
                    } else {
                        logout();
                    }
                } else {
                    logout();
                }
                return null;
            }
        }, new Function<Void, Void>() {
            @Override
            public Void apply(Void aVoid) throws Exception {
                logout();
                return null;
            }
        });
    }

    private void loginIm() {
        // A successful IM login opens the connection. A failed one logs the driver out, which is
        // the same outcome as a failed config request.
        NeteaseImManager.getInstance().login(new ImSessionListener.ImCallback() {
            @Override
            public void onSuccess() {
                LogUtils.debug("----thirdLogin success ");
                NeteaseImManager.getInstance().connect();

            }

            @Override
            public void onFail(int i, String s) {
                LogUtils.debug("----thirdLogin fail is  " + s + " i is " + i);
                logout();
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The message is queued rather than handled inline, so the service start runs after
        // onRestart returns.
        Message message = Message.obtain();
        message.what = 1;
        serviceStartHandler.sendMessage(message);
    }

    @Override
    public void onResume() {
        super.onResume();
        hideAppBar();

        // The order count is requested again every time the activity returns to the foreground.
        // After that the appint flag is reset to 0 and the attachment list is emptied.
        loadOrderNumber();
        app.setIsAppintFlag(0);
        app.getAttacheList().clear();
    }

    /**
     * isRunningFlag is a field inherited from the base activity.
     */
    public void setGFlag(boolean b) {
        isRunningFlag = b;
    }

    private void loadOrderNumber() {
        orderService.driverOrderNumber(new Function<BaseBody,
                        Void>() {
                    @Override
                    public Void apply(@NonNull BaseBody number) throws Exception {
                        if (number.isSuccess() && number.isResultSuccess()) {
                            // The whole response is posted as a BaseBody event, and only when both
                            // flags are true. The failure callback is null, so a failed request
                            // posts nothing.
                            EventBus.getDefault().post(number);
                        }
                        return null;
                    }
                }, null
        );
    }

    private void setupViewPager() {
        viewPager.setAdapter(new HomeActivity.HomeTabAdapter(getSupportFragmentManager()));
        // Tabs change only through the tab layout or setCurrentItem, never by swiping.
        viewPager.setCanScroll(false);
        viewPager.setOffscreenPageLimit(0);
        tabLayout.setViewPager(viewPager);
        // Opens on the middle tab, index 1, which onBackPressed treats as the home position.
        viewPager.setCurrentItem(1);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                // Every page change first refreshes the page state. Only index 2 reloads driver
                // info, and indices 0 and 2 each record their own action code.
                AppUtils.refreshPageState(context);
                if (position == 2) {
                    loadDriverInfo();
                    ActionHelper.logAction(buildActionLog("20").toString());
                } else if (position == 0) {
                    ActionHelper.logAction(buildActionLog("19").toString());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // These calls run once per setupViewPager, and initView calls setupViewPager once.
        MapUtils.checkGpsEnabled(this);
        app.clearBilling();
        app.makeVoiceHigh();
    }

    @Override
    public void onBackPressed() {
        // A visible order popup takes priority: back hides it and refuses the order it shows.
        if (m_orderPopWindow != null && m_orderPopWindow.isShowing()) {
            m_orderPopWindow.hide();
            // The order number comes from the popup's current order data, and the popup is hidden
            // before refuseOrder is called.
            m_orderPopWindow.refuseOrder(m_orderPopWindow.orderData.getAttache()
                    .orderNum, app.getDriverId());
        } else {
            // On the middle tab, back leaves as usual. On tab 0 or 2 it only switches to tab 1, so
            // leaving from a side tab takes two presses.
            if (currentPage == 1) {
                super.onBackPressed();
            } else {
                viewPager.setCurrentItem(1);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the two request providers, and dismisses any order popup so that it does not
        // outlive the activity's window.
        orderService.release();
        userInfoService3.release();
        if (m_orderPopWindow != null) {
            m_orderPopWindow.dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void loadDriverInfo() {

        final String token = TokenCache.API_USER_TOKEN.getValue(app);
        // With no stored user token, no request is made and nothing is posted.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        userInfoService3.getDriverInfo(token, new Function<DriverInfo,
                        Void>() {
                    @Override
                    public Void apply(@NonNull DriverInfo info) throws Exception {
                        if (info.isSuccess()) {
                            app.setDriverInfo(info);
                            app.setDriverId(info.result.driverId);
                            LogUtils.debug("-->getDriverInfo success is " + info.toString());
                            // The response carries a user token, which replaces the cached one
                            // before DriverInfoHolder is posted.
                            TokenCache.API_USER_TOKEN.putValue(info.result.userToken, app);
                            CacheKeys.card.putValue(info.result.driver_bankCard, app);
                            EventBus.getDefault().post(new DriverInfoHolder(
                                    info));
                        }
                        return null;
                    }
                }, null
        );
    }

    private void checkUpdate(int updateType) {
        // The check runs only while FLAG_CHECK_UPDATE is true. updateChecker keeps the manager so
        // that onUpdateEvent can later dismiss its dialog.
        if (BaseApplication.getInstance().FLAG_CHECK_UPDATE) {
            updateChecker = new UpdateManager(this);
            updateChecker.checkForUpdate(updateType);
            BaseApplication.getInstance().FLAG_CHECK_UPDATE = true;
        }
    }

    @Subscribe
    public void onUpdateEvent(VisibleHolder
                                      event) {
        // The dialog is dismissed only for a visible event, and only when the check used type 1,
        // which is the type initView passes. Before any check, updateChecker is null and the event
        // is ignored.
        if (event.getVisible() && updateChecker != null && updateChecker.getUpdateType() == 1) {
            updateChecker.dismissDialog();
        }
    }

    private class HomeTabAdapter extends FragmentPagerAdapter {
        /**
         * The titles are resolved through the outer activity when the adapter is built. Their
         * order must match getItem: index 0 is find, 1 is home and 2 is my.
         */
        private String[] titles = {getString(R.string.home_tab_find), getString(R.string.home_tab_home),
                getString(R.string.home_tab_my)};

        public HomeTabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // The pager calls getItem when it needs a fragment for an index, and every case also
            // hides the app bar. An index outside 0 to 2 would return null, but getCount keeps the
            // pager within three.
            BaseFragment fragment = null;
            switch (position) {
                case 0:
                    hideAppBar();
                    fragment = new NewStrokeFragment();
                    break;
                case 1:
                    hideAppBar();
                    fragment = new HomeFragment_New();
                    break;
                case 2:
                    hideAppBar();
                    fragment = new MyFragment();
                    break;
            }
            return fragment;
        }
    }

}
