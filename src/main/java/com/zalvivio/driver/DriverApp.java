/*
 * Application object for the driver app, one per process. onCreate starts crash reporting, speech,
 * sharing, image loading, logging, statistics, the coordinate collection service and a minute-tick
 * receiver, then counts started activities so that ActionHelper learns when the last one stops.
 * The object also holds state that screens share: flags, the car and driver info, the current
 * location and a map of Billing objects keyed by order id. The driver id, location, order
 * preference, EMS message cache and driver info are written to persistent caches and read back
 * from them, while the other values live only in fields. The Billing map is restored from its JSON
 * cache at startup and is then changed only in memory by the billing methods.
 */
package com.zalvivio.driver;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.multidex.MultiDex;

import cn.sharesdk.framework.ShareSDK;

import com.altetro.zy.picture.PictureSelector;
import com.zalvivio.driver.loader.SizedImageLoader;
import com.zalvivio.driver.data.model.BaseHXData;
import com.zalvivio.driver.data.model.Billing;
import com.zalvivio.driver.data.model.ClientConfig;
import com.zalvivio.driver.data.model.DriverCarInfo;
import com.zalvivio.driver.data.model.DriverInfo;
import com.zalvivio.driver.data.model.EmsMob_Bean;
import com.zalvivio.driver.data.model.MapLocation;
import com.zalvivio.driver.data.model.ReceiveOrder;
import com.zalvivio.driver.receiver.SyjDriverTimeReceiver;
import com.zalvivio.driver.service.CoordinateCollectService;
import com.zalvivio.driver.util.CacheKeys;
import com.zalvivio.driver.util.CommonPrefs;
import com.zalvivio.driver.util.GsonUtils;
import com.zalvivio.driver.util.LogUtils;
import com.zalvivio.driver.util.SpeechPlayer;
import com.zalvivio.frame1.BaseApplication;
import com.zalvivio.frame1.util.Strings;
import com.google.gson.reflect.TypeToken;
import com.iflytek.cloud.SpeechUtility;
import com.orhanobut.logger.Logger;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mta.track.StatisticsDataAPI;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatCrashReporter;
import com.tencent.stat.StatReportStrategy;
import com.tencent.stat.StatService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DriverApp extends BaseApplication {

    static List<Activity> mActivityList;
    private NotificationManager mNotificationManager;
    private DriverCarInfo carInfo = null;
    /**
     * Holds the last location that was set or read. getCurrentPoint overwrites it from the cache
     * on every call, so the cache holds the current value, not this field.
     */
    private MapLocation mapLocation;
    private boolean isOnine = false;//司机端上线状态  true 上线   false 下线
    /**
     * Defaults to 100 until set_Type is called, and nothing in this class interprets the value.
     */
    private int _type = 100;
    private com.zalvivio.driver.util.cache.AppPrefs aCache;
    private DriverInfo driverInfo;
    /**
     * Maps an order id to the Billing for that order. At startup it is replaced by the map decoded
     * from the billing cache, if one is stored.
     */
    private HashMap<String, Billing> billingCache;
    private SpeechPlayer ttsHelper;
    private Context context;
    protected com.zalvivio.driver.util.ActionHelper actionHelper;
    private int valuationType = 2;

    public ArrayList<EmsMob_Bean> emsList;
    public int isAppintFlag = 0;
    private ArrayList<BaseHXData> preferList;
    public boolean isInCarButler = true;
    /**
     * 是否第一次进入首页
     */
    public boolean isFirstInHome = true;
    private double discdPoint = 0.70;//默认7折
    private int discdMinCost = 0;//默认无起步价格
    /**
     * 接单偏好选择
     */
    private int order_prefer = 1;
    /**
     * Counts activities that have been started and not yet stopped. The lifecycle callbacks
     * registered in onCreate keep it updated, and a stop that brings it to zero is treated as the
     * app going to the background.
     */
    int activityStartCount;
    /**
     * 控制首页广告是否还在加载
     */
    public boolean isStillAdShow = true;
    /**
     * Orders pushed to the driver and not yet taken or refused, oldest first.
     */
    private ArrayList<BaseHXData<ReceiveOrder>> attacheList = new ArrayList<>();


    public void setPreferList(ArrayList<BaseHXData> preferList) {
        this.preferList = preferList;
    }
    public ArrayList<BaseHXData>  getPreferList(){
        return preferList;
    }

    public ArrayList<BaseHXData<ReceiveOrder>> getAttacheList() {
        return attacheList;
    }

    public void setStillAdShow(boolean stillAdShow) {
        isStillAdShow = stillAdShow;
    }

    /**
     * The id lives only in the persistent cache, so it survives a process restart and no copy is
     * kept in a field.
     */
    public String getDriverId() {
        return CacheKeys.driverId.getValue(this);
    }

    public void setDriverId(String driverId) {
        CacheKeys.driverId.putValue(driverId, this);
    }


    /***************************initSDK*********************************/
    @Override
    public void onCreate() {
        super.onCreate();
        mActivityList = new ArrayList<Activity>();
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
        CrashReport.initCrashReport(getApplicationContext());
        context = this;
        setTTS();//初始化TTS语音.
        //初始化SDK

        ShareSDK.initSDK(this);
        //相册选图的图片加载
        PictureSelector.setImageLoader(new SizedImageLoader());
        //java控制台log
        Logger.addLogAdapter(new com.orhanobut.logger.AndroidLogAdapter());
        //返回系统notification对象
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        //初始化计费缓存 hashmap<订单id,计费>
        billingCache = new HashMap<String, Billing>();
        emsList = new ArrayList<>();
        //文字转语音
        ttsHelper = new SpeechPlayer(getApplicationContext());
        //从本地取得缓存
        String result = CacheKeys.billingInfo.getValue(this);
        // A blank or missing cache string leaves the empty map created above in place. Otherwise
        // the whole map is replaced by the decoded one.
        if (!Strings.isBlank(result)) {
            // The anonymous TypeToken subclass keeps the full generic type at runtime, so Gson can
            // build Billing values instead of untyped maps.
            billingCache = (HashMap) GsonUtils.fromJsonType(result, new TypeToken<HashMap<String, Billing>>() {
            }.getType());
        }
        // This is fetched before the lifecycle callbacks below are registered, because
        // onActivityStopped calls it.
        actionHelper = com.zalvivio.driver.util.ActionHelper.getInstance();

        preferList = new ArrayList<>();
        //初始化统计分析配置
        setMatConfig();
        // Any exception from starting the service is printed and swallowed, so the receiver and
        // the lifecycle callbacks below are still registered.
        try {
            startService(new Intent(this, CoordinateCollectService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 每分钟检查一次定位服务是否在运行
        registerReceiver(new SyjDriverTimeReceiver(), new IntentFilter(Intent.ACTION_TIME_TICK));


        // Only onActivityStarted and onActivityStopped do any work. The other callbacks are
        // required by the interface and left empty.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                activityStartCount++;
                LogUtils.debug("-----onActivityStarted");
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                activityStartCount--;
                LogUtils.debug("-----onActivityStopped");
                // 所有界面都已停止，应用进入后台
                if (activityStartCount == 0) {
                    // This runs each time the count returns to zero. For example, with one screen
                    // open, pressing Home stops it, the count goes from 1 to 0 and this fires.
                    actionHelper.onAppBackground();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });

    }
/***************************initSDK*********************************/

    public int getPrefer_Ems(){
        // Returns 1 while no client config is set, instead of failing on a null config.
        return clientConfig!=null?clientConfig.getPrefer_Ems():1;
    }

    public int getIsAppintFlag() {
        return isAppintFlag;
    }

    public void setIsAppintFlag(int isAppintFlag) {
        this.isAppintFlag = isAppintFlag;
    }

    public boolean isInCarButler() {
        return isInCarButler;
    }

    public void setInCarButler(boolean isInCarButler) {
        this.isInCarButler = isInCarButler;
    }

    /**
     * 获取通知栏管理对象
     *
     * @return
     */
    public NotificationManager getmNotificationManager() {
        return mNotificationManager;
    }

    public boolean isOnine() {
        return isOnine;
    }

    public void setOnine(boolean onine) {
        isOnine = onine;
    }

    public boolean isFirstInHome() {
        return isFirstInHome;
    }

    public void setFirstInHome(boolean firstInHome) {
        isFirstInHome = firstInHome;
    }

    /**
     * 获得折扣百分比
     *
     * @return
     */
    public double getDiscdPoint() {
        // Ignores the discdPoint field and reads the carpool discount from the client config, so
        // the client config must be set before this is called.
        return getClientConfig().getCarpoolDiscount();
    }

    /**
     * 获得起步价钱
     *
     * @return
     */
    public int getDiscdMinCost() {
        return discdMinCost;
    }

    public int get_Type() {
        return _type;
    }

    public void set_Type(int type) {
        this._type = type;
    }

    /**
     * 取消指定id的通知
     */
    public void cancelNotificationManager(int NotificationId) {
        // The manager is assigned only in onCreate, so a call made before that is ignored instead
        // of failing.
        if (mNotificationManager != null) {
            mNotificationManager.cancel(NotificationId);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, before onCreate runs and before any class from a
        // secondary dex file is loaded. installTinker sets up Bugly's Tinker-based patch loading
        // at the same early point.
        MultiDex.install(this);
        Beta.installTinker();
    }

    /********************cacheGetSet***************************/

    /**
     * 获得车辆信息
     *
     * @return
     */
    public DriverCarInfo getCarInfo() {
        return carInfo;
    }

    /**
     * 设置车辆信息
     */
    public void setCarInfo(DriverCarInfo carInfo) {
        this.carInfo = carInfo;
    }

    /**
     * 获取客户端配置.
     *
     * @return
     */
    public ClientConfig getClientConfig() {
        return clientConfig;
    }

    /**
     * 获取文字转语音工具
     *
     * @return SpeechPlayer 文字转语音工具
     */
    public SpeechPlayer getTtsHelper() {
        return ttsHelper;
    }
    
    

    /**
     * 获取司机当前坐标
     *
     * @return
     */
    public MapLocation getCurrentPoint() {
        // Reads the cached JSON on every call and refreshes the mapLocation field from it.
        String result = CacheKeys.driverLocation.getValue(this);
        // An absent or empty cache gives a fixed default location instead of null, so callers get
        // a usable point before the first location is stored.
        if (result == null || result.equals("")) {
            mapLocation = new MapLocation(29.5485459345, 106.5371014946, 0.0F, "023", "023");
        } else {
            mapLocation = GsonUtils.fromJsonQuiet(result, MapLocation.class);
        }
        return mapLocation;
    }

    /**
     * 设置当前坐标
     *
     * @param mapLocation 当前坐标
     */
    public void setCurrentPoint(MapLocation mapLocation) {
        this.mapLocation = mapLocation;
        //缓存司机当前坐标
        CacheKeys.driverLocation.putValue(GsonUtils.toJson(mapLocation), this);
    }

    /**
     * 设置司机接单偏好
     */
    public void setOrder_prefer(int order_prefer) {
        this.order_prefer = order_prefer;
        // Stored as its decimal string, so 2 becomes "2", and getOrder_prefer returns that string
        // without parsing it.
        CacheKeys.orderPrefer.putValue(order_prefer + "", this);
    }

    public String getOrder_prefer() {
        String result = CacheKeys.orderPrefer.getValue(this);
        return result;
    }
    public void setEmsList(ArrayList<EmsMob_Bean> emsList) {
        this.emsList = emsList;
    }
    public ArrayList<EmsMob_Bean> getEmsList() {
      // Decodes the JSON stored by setEmsMsgCache on every call. The emsList field set by
      // setEmsList is not consulted.
      return GsonUtils.fromJsonList(CacheKeys.emsCache.getValue(this), new TypeToken<ArrayList<EmsMob_Bean>>() {
      }.getType());
    }

    public void setEmsMsgCache(String Msg) {
        CacheKeys.emsCache.putValue(Msg, this);
    }

    public void clearEmsCache() {
        // Clears the cache by writing an empty string, not by removing the key.
        CacheKeys.emsCache.putValue("", this);
    }

    /**
     * 取出司机信息并返回 司机信息
     *
     * @return DriverInfo 司机信息
     */
    public DriverInfo getDriverInfo() {

        // The stored object is read back from the AppPrefs cache only when the field is null and
        // setDriverInfo has already raised the saveDriverInfo flag. Otherwise the field is
        // returned, and it may be null.
        if (driverInfo == null && CommonPrefs.getBoolean2(this, "saveDriverInfo")) {
            driverInfo = (DriverInfo) getAcache().getAsObject("driverInfo");
        }
        return driverInfo;
    }

    /**
     * 设置司机信息
     *
     * @param driverInfo 司机信息
     */
    public void setDriverInfo(DriverInfo driverInfo) {
        // The flag tells a later process that getDriverInfo should read the stored copy. The field
        // is set too, so this process skips that read.
        CommonPrefs.putBooleanCommit(this, "saveDriverInfo", true);
        getAcache().put("driverInfo", driverInfo);
        this.driverInfo = driverInfo;
    }


    public com.zalvivio.driver.util.cache.AppPrefs getAcache() {
        // The cache object is created on first use and reused afterwards.
        if (aCache == null) {
            aCache =com.zalvivio.driver.util.cache.AppPrefs.get(this);
        }
        return aCache;
    }

    public HashMap<String, Billing> getBillingCache() {
        return billingCache;
    }

    /**
     * 获取当前 计费
     *
     * @param ardId
     * @return
     */
    public Billing getBilling(String ardId) {
        // Returns null both for an unknown order id and for an id that is mapped to null.
        Billing billing = null;
        if (containsKey(ardId)) {
            billing = billingCache.get(ardId);
        }
        return billing;
    }

    /**
     * 添加计费对象.
     *
     * @param ardId
     * @param billing
     */
    public void addBilling(String ardId, Billing billing) {
        // The first write wins and a Billing already stored for this id is kept. For example,
        // addBilling("A", b1) followed by addBilling("A", b2) leaves b1 in the map.
        if (!containsKey(ardId)) {
            billingCache.put(ardId, billing);
        }
    }


    /**
     * 暂停当前计费.
     *
     * @param ardId
     */
    public void pauseBilling(String ardId) {
        if (containsKey(ardId)) {
            // An unknown id is ignored. The flag is set on the stored instance, so any caller
            // still holding that Billing from getBilling sees the pause too.
            Billing butlerBilling = billingCache.get(ardId);
            butlerBilling.pauseBilling = true;
            billingCache.put(ardId, butlerBilling);
        }
    }

    /**
     * 开始当前计费.
     *
     * @param ardId
     */
    public void startBilling(String ardId) {
        // Works like pauseBilling: it clears the flag on the stored instance and ignores unknown
        // ids.
        if (containsKey(ardId)) {
            Billing butlerBilling = billingCache.get(ardId);
            butlerBilling.pauseBilling = false;
            billingCache.put(ardId, butlerBilling);
        }
    }

    /**
     * 检测当前计费状态.
     *
     * @param ardId
     * @return
     */
    public boolean containsKey(String ardId) {
        // Every billing accessor goes through this check. It reports whether an entry exists for
        // the id, not whether billing is running.
        return billingCache.containsKey(ardId);
    }

    /**
     * 移除计费对象
     *
     * @param ardId
     */
    public void removeBilling(String ardId) {
        if (containsKey(ardId)) {
            billingCache.remove(ardId);
        }
    }

    /**
     * 清空所有计费对象
     */
    public void clearBilling() {
        // The null check is needed because the map is assigned only in onCreate.
        if (billingCache != null) {
            billingCache.clear();
        }
    }


    /**
     * 设置TTS语音引擎
     */
    private void setTTS() { //将sdk与你的应用绑定--appid是应用的ID和科大讯飞绑定
        StringBuffer param = new StringBuffer();
        // Builds one comma-joined string of key=value pairs, for example appid=<app_id
        // resource>,engine_mode=msc.
        param.append("appid=" + getString(R.string.app_id));
        param.append(",");
        param.append("engine_mode=msc");

        //初始化
        SpeechUtility.createUtility(this, param.toString());
    }

    public void setMatConfig() {
        // Turns on instant crash reporting and Java crash capture in the MTA crash reporter, then
        // sets the statistics context and configuration before registering MTA's own activity
        // lifecycle callbacks.
        StatCrashReporter crashReporter = StatCrashReporter.getStatCrashReporter(this);
//        开启即时错误上报
        crashReporter.setEnableInstantReporting(true);
//        开启java错误捕获
        crashReporter.setJavaCrashHandlerStatus(true);
        //应用统计
        StatisticsDataAPI mta = StatisticsDataAPI.instance(this);
        //开启MTA
        StatService.setContext(this);


        // Passing false means initMTAConfig takes the release branch unless AppBuildConfig.DEBUG
        // is true. DEBUG is false in this build, so reports are sent on the 10-minute period
        // strategy.
        initMTAConfig(false);
        // 注册Activity声明周期回调（可选）
        StatService.registerActivityLifecycleCallbacks(this);
    }

    /**
     * 初始化MTA配置
     *
     * @param reinit true reinit 用于日志验证，不可模板化到app中
     */
    private void initMTAConfig(boolean reinit) {
        // 接口说明：
        // 设定是否打印调试信息，默认值为关闭，此选项建议仅在测试时使用，发布App时务必关闭此开关。
        // 当激活时，MTA会打印自身的日志到控制台。
        // 参数：true(打开)；	false（关闭）
        if (AppBuildConfig.DEBUG || reinit) {
            // Debug mode prints MTA's own logs and turns off its automatic exception capture.
            StatConfig.setDebugEnable(true);
            StatConfig.setAutoExceptionCaught(false);
        } else {
            StatConfig.setDebugEnable(false);
            StatConfig.setAutoExceptionCaught(true);

            // 设置MTA发送频率和发送策略
            StatConfig.setStatSendStrategy(StatReportStrategy.PERIOD);
            StatConfig.setSendPeriodMinutes(10);
        }
    }

    /**
     * 获取计费类型（策略）
     */
    public int getValuationType() {
        return 4;
    }

    public void makeVoiceHigh() {
    }
}
