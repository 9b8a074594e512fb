/*
 * Singleton that owns the Hyphenate IM session: init2 sets up EMClient once and registers this
 * object as connection and message listener, after which incoming message lists flow through
 * dispatchMessages into a broadcast for EMMessageReceiver. Disconnect codes reach
 * handleDisconnectCode either from the SDK through onDisconnected or from ImSessionListener
 * through handleObject; code 206 ends the local session and opens LoginActivity. ensureLogin
 * reuses a kept login or signs in with the stored driver id. init2 must run before any method that
 * uses context.
 */
package com.zalvivio.driver.util;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.altetro.zy.utils.log.Logger;

import com.zalvivio.driver.DriverApp;
import com.zalvivio.driver.receiver.EMMessageReceiver;
import com.zalvivio.driver.service.CoordinateCollectService;
import com.zalvivio.driver.ui.account.login.LoginActivity;
import com.zalvivio.driver.util.cache.AppPrefs;
import com.zalvivio.driver.util.wangyiyun.ImSessionListener;
import com.zalvivio.frame1.BaseApplication;
import com.zalvivio.frame1.toast.Toaster;
import com.zalvivio.frame1.util.NetworkUtils;
import com.zalvivio.frame1.util.TokenCache;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 环信会话管理
 */
public final class HuanxinManager implements
        ImSessionListener,
        EMConnectionListener, EMMessageListener {

    /**
     * The argument must be a non-null Integer: another type fails this cast, and null fails when
     * handleDisconnectCode compares it with 207.
     */
    @Override
    public void handleObject(Object object) {
        handleDisconnectCode((Integer) object);
    }
    @Override
    public void handleMessageList(Object cmdMessage) {
        // The list must hold EMMessage items; the unchecked cast does not check the elements.
        dispatchMessages((List<EMMessage>) cmdMessage);

    }
    DriverApp app;
    private Context context;
    private float minDistance = 5f;
    /**
     * Bound to the looper of the thread that first calls getInstance, so posted login results and
     * the 206 handling run on that thread.
     */
    Handler mainHandler = new Handler(Looper.myLooper());

    // region Singleton
    private HuanxinManager() {}

    private static HuanxinManager instance = null;

    /**
     * synchronized so two first calls on different threads still create a single instance.
     */
    public static synchronized HuanxinManager getInstance() {
        if (instance == null) {
            instance = new HuanxinManager();
        }
        return instance;
    }

    // endregion

    @Override
    public void init2(Context context) {
        // 防止二次初始化
        if(this.context != null) {
            // A set context marks init as done, so a later call, even with another context,
            // changes nothing.
            return;
        }

        this.context = context;

        // 环信IM SDK初始化
        EMOptions options = createOptions();
        EMClient.getInstance().init(context, options);

        // 设置调试模式
        EMClient.getInstance().setDebugMode(false);

        // 连接监听
        EMClient.getInstance().addConnectionListener(this);

        // 消息监听
        EMClient.getInstance().chatManager().addMessageListener(this);

        app = (DriverApp) DriverApp.get(context.getApplicationContext());
    }
    public void dispatchMessages(List<EMMessage> cmdMessage) {
        if (cmdMessage != null) {
            // Both branches send the same copied list and action and differ only in the extra key:
            // message_bodystr while the app is in the background, message_body otherwise. The copy
            // is needed because putParcelableArrayListExtra takes an ArrayList; an empty list is
            // still broadcast, and only null sends nothing.
            if (AppUtils.isBackground(context)) {
                LogUtils.debug("isBackground环信收到消息1 " + cmdMessage.toString());
                Intent intent = new Intent();
                ArrayList<EMMessage> bodyMessage = new ArrayList();
                bodyMessage.addAll(cmdMessage);
                intent.setAction(EMMessageReceiver.ACTION_EM_MESSAGE);
                intent.putParcelableArrayListExtra("message_bodystr", bodyMessage);
                context.sendBroadcast(intent);
            } else {
                LogUtils.debug("环信收到消息onactivity " + cmdMessage.toString());
                Intent intent = new Intent();
                ArrayList<EMMessage> bodyMessage = new ArrayList();
                bodyMessage.addAll(cmdMessage);
                intent.setAction(EMMessageReceiver.ACTION_EM_MESSAGE);
                intent.putParcelableArrayListExtra("message_body", bodyMessage);
                context.sendBroadcast(intent);
            }
        }
    }
    @Override
    public void logout2(final ImCallback callback) {
        // Results go to callback directly on the SDK's callback thread, unlike doLogin, which
        // posts them to mainHandler; a null callback is allowed.
        EMClient.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
                if(callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int i, String errMessage) {
                if(callback != null) {
                    callback.onError(i,errMessage);
                }
            }

            @Override
            public void onProgress(int i, String s) {
            }
        });
    }

    @Override
    public boolean ensureLogin(ImCallback callback) {
        // Returns true only when the SDK kept an earlier login, telling callback at once;
        // otherwise it returns false at once and callback hears the login result later.
        if(EMClient.getInstance().isLoggedInBefore()) {
            if(callback != null) {
                callback.onSuccess();
            }
            return true;
        } else {
            doLogin(callback);
            return false;
        }
    }

    private void doLogin(final ImCallback callback) {
        final String userName = CommonPrefs.getAppString("userId_driver");
        final String hx_token = "IM_PASSWORD_PLACEHOLDER";
        //环信登录
        EMClient.getInstance().login(userName, hx_token, new EMCallBack() {
            @Override
            public void onSuccess() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.debug("------ease login success");
                        if (callback != null)
                            callback.onSuccess();
                    }
                });
            }

            @Override
            public void onError(final int i, final String s) {
                LogUtils.debug("------ease login fail is " + s);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null)
                            callback.onError(i, s);
                    }
                });
            }

            @Override
            public void onProgress(int i, String s) {
                LogUtils.debug("===onProgess is " + i + "  s is " + s);
            }
        });
    }


    /**
     * Code 207 is ignored and 206 is handled on mainHandler; every other code only calls
     * NetworkUtils.isActiveNetwork with the stored context. The log line comes first, so every
     * code is recorded.
     */
    public void handleDisconnectCode(Integer errorCode) {
        Logger.e("======== Hyphenate IM服务器断开连接 ======== " + errorCode + " =====");
        // 错误码 207 时不做处理
        if (errorCode != 207) {
            // 显示帐号在其他设备登录
            if (errorCode == 206) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toaster.showLong("您的账号在其他设备登录。");
                        // The SDK logout runs before local data is cleared and the login screen is
                        // opened, all within the same posted task.
                        EMClient.getInstance().logout(true);
                        // 清除用户信息
                        clearSessionAndLogout();
                    }
                });
            } else {
                NetworkUtils.isActiveNetwork(context);
            }
        }
    }

    private EMOptions createOptions() {
        Logger.i("init HuanXin Options");

        EMOptions options = new EMOptions();
        // 默认添加好友时，是不需要验证的，改成需要验证
        options.setAcceptInvitationAlways(false);
        // 设置是否需要已读回执
        options.setRequireAck(true);
        // 设置是否需要已送达回执
        options.setRequireDeliveryAck(true);

        return options;
    }

    /**
     * Blanks the three API tokens and the cached preference keys, resets driver state in the app,
     * stops speech and CoordinateCollectService, and closes open activities, then opens
     * LoginActivity. NEW_TASK is required because context need not be an Activity, and CLEAR_TASK
     * leaves the login screen alone in its task.
     */
    private void clearSessionAndLogout() {
        TokenCache.API_ACCESS_TOKEN.putValue("",context);
        TokenCache.API_USER_TOKEN.putValue("",context);
        TokenCache.API_SECRET_TOKEN.putValue("",context);
        DriverApp app = (DriverApp) DriverApp.get(context);
        app.setDriverId("");
        app.getAttacheList().clear();
        CacheKeys.homeMode.putValue("",context);
        CacheKeys.homeDistance.putValue("",context);
        CacheKeys.emsCache.putValue("",context);
        CacheKeys.card.putValue("",context);
        CacheKeys.adImage.putValue("",context);
        CacheKeys.orderPrefer.putValue("",context);
        AppPrefs.get(context).put("ad", "");
        app.setStillAdShow(true);//是否要显示广告
        app.getTtsHelper().stop();
        context.stopService(new Intent(context, CoordinateCollectService.class));
        BaseApplication.get(context).getDataController().getActivityManager().kill();
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        app.setFirstInHome(true);
    }

    // region 接口回调

    @Override
    public void onConnected() {
        Logger.i("======== 成功连接到Hyphenate IM服务器 ========");
    }

    @Override
    public void onDisconnected(int errorCode) {
        // Takes the same path as handleObject.
        handleDisconnectCode(errorCode);
    }

    @Override
    public void onMessageReceived(List<EMMessage> emMessages) {
        dispatchMessages(emMessages);
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> emMessages) {
        // Command messages are only logged; they are not passed to dispatchMessages.
        Logger.i("======== onCmdMessageReceived ========");
    }

    @Override
    public void onMessageRead(List<EMMessage> emMessages) {
    }

    @Override
    public void onMessageDelivered(List<EMMessage> emMessages) {
    }

    @Override
    public void onMessageChanged(EMMessage emMessage, Object o) {
        Logger.i("======== 消息发生改变 ========");
    }

    @Override
    public void onStop() {

    }

    // endregion

}
