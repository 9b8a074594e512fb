/*
 * Connects the app to the Hyphenate chat SDK through one shared object that serves as both its
 * connection listener and its message listener. A caller gets the instance and then calls init
 * with a context. Init builds the client options, registers this object with EMClient, and keeps
 * the context for every later callback. Incoming chat messages are rebroadcast as an Intent for
 * EMMessageReceiver, under a different extra key depending on whether the app is in the
 * background. When the server reports a login from another device, the helper logs out, blanks
 * stored tokens and caches, stops CoordinateCollectService, closes open activities and opens the
 * login screen.
 */
package com.zalvivio.driver.util;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.zalvivio.driver.DriverApp;
import com.zalvivio.driver.receiver.EMMessageReceiver;
import com.zalvivio.driver.service.CoordinateCollectService;
import com.zalvivio.driver.ui.account.login.LoginActivity;
import com.zalvivio.frame1.util.ActivityManager;
import com.zalvivio.frame1.util.NetworkUtils;
import com.zalvivio.frame1.toast.Toaster;
import com.zalvivio.frame1.BaseApplication;
import com.zalvivio.frame1.util.TokenCache;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * 环信聊天工具类
 */
public final class EaseMobHelper implements EMConnectionListener,EMMessageListener {

    /**
     * Created lazily in getInstance, which is synchronized so two threads cannot each build an
     * instance.
     */
    private static EaseMobHelper instance = null;
    /** 上下文 */
    private Context context;

    private EaseMobHelper() {
    }

    public static synchronized EaseMobHelper getInstance() {
        if (instance == null) {
            instance = new EaseMobHelper();
        }
        return instance;
    }

    /**
     * Only the first call takes effect. Once context is set, later calls return without
     * initialising the SDK again or adding the listeners a second time, so this object is never
     * registered twice.
     */
    public void init(Context context) {
        if (this.context == null) {
            EMOptions options;
            this.context = context;  //建议使用全局Application context
            options = initEMOptions();
            EMClient.getInstance().init(context, options);
            EMClient.getInstance().setDebugMode(false);
            EMClient.getInstance().addConnectionListener(this);
            EMClient.getInstance().chatManager().addMessageListener(this);
        }
    }
    /**
     * Turns off automatic acceptance of invitations and asks for read and delivery
     * acknowledgements, which the ack callbacks near the end of the class report.
     */
    private EMOptions initEMOptions(){
        Timber.i("init HuanXin Options");
        EMOptions options = new EMOptions();
        options.setAcceptInvitationAlways(false);
        options.setRequireAck(true);
        options.setRequireDeliveryAck(true);
        return options;
    }

    @Override
    public void onConnected() {
        Timber.i("======== 成功连接到Hyphenate IM服务器 ========");
    }

    @Override
    public void onDisconnected(final int error) {
        Timber.e("======== Hyphenate IM服务器断开连接 ======== " + error + " =====");
        // Only the other-device case acts. The removed-account branch and the active-network
        // branch have empty bodies, and any other error code is only logged above.
        if ((error == EMError.USER_REMOVED)) {
            // 账号被移除
        } else if (error == EMError.USER_LOGIN_ANOTHER_DEVICE) {
            // The logout and cleanup are posted to handler, so they run on the looper thread that
            // created this helper rather than on the thread that delivered the callback.
            handler.post(new Runnable() {
                @Override
                public void run() {

                    // 账号在其他设备登录
                    Toaster.showLong("您的账号在其他设备登录。");
                    // Logs out of the chat server before the local session state is wiped.
                    EMClient.getInstance().logout(true);
                    clearStringCacheEntry();
                }
            });
        } else if(NetworkUtils.isActiveNetwork(context)){

        }
    }
    /**
     * 清理内存缓存
     */
    private void clearStringCacheEntry() {

        // Each token is overwritten with an empty string rather than removed.
        TokenCache.API_ACCESS_TOKEN.putValue("", context);
        TokenCache.API_USER_TOKEN.putValue("", context);
        TokenCache.API_SECRET_TOKEN.putValue("", context);

        // The application object must be a DriverApp, or this cast throws ClassCastException.
        final DriverApp app = ((DriverApp) DriverApp.get(context));
        app.setDriverId("");
        MemoryCache.COORDINATE.putValue("", context);
        MemoryCache.COORDINATEDIS.putValue("", context);
        MemoryCache.EMS_CACHE.putValue("", context);
        MemoryCache.DRIVER_CARD.putValue("", context);
        MemoryCache.AD_CACHE.putValue("", context);
        // 停止服务
        context.stopService(new Intent(context, CoordinateCollectService.class));
        // CoordinateCollectService is stopped first, then every activity tracked by the framework
        // ActivityManager is killed, so nothing from the old session is left before login opens.
        BaseApplication mApplication = ((BaseApplication) BaseApplication.get(context));
        ActivityManager activityManager = mApplication.getDataController().getActivityManager();
        activityManager.kill();
        // 跳转到登录页
        final Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK is required because context need not be an Activity, and CLEAR_TASK empties the
        // task so Back cannot return to screens from the old session.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        app.setFirstInHome(true);

    }

    /**
     * Initialised when the constructor runs, so it is bound to the looper of whichever thread
     * first calls getInstance.
     */
    Handler handler = new Handler(Looper.myLooper());

    //-------EMMessageListener----

    @Override
    public void onMessageReceived(List<EMMessage> list) {
        // 将收到的消息广播出去
        if(list!=null) {
            // The branches differ only in the extra key: message_bodystr while in the background,
            // message_body in the foreground, so the receiver can tell the two states apart. A
            // null list sends nothing, while an empty list still sends a broadcast.
            if (AppUtils.isBackground(context)) {
                Intent intent = new Intent();
                // The SDK's list is copied into an ArrayList because putParcelableArrayListExtra
                // accepts only ArrayList.
                ArrayList<EMMessage> messages = new ArrayList<EMMessage>();
                messages.addAll(list);
                intent.setAction(EMMessageReceiver.ACTION_EM_MESSAGE);
                intent.putParcelableArrayListExtra("message_bodystr", messages);
                context.sendBroadcast(intent);
            } else {
                Intent intent = new Intent();
                ArrayList<EMMessage> messages = new ArrayList<EMMessage>();
                messages.addAll(list);
                intent.setAction(EMMessageReceiver.ACTION_EM_MESSAGE);
                intent.putParcelableArrayListExtra("message_body", messages);
                context.sendBroadcast(intent);

            }

        }

    }

    /**
     * This and the remaining callbacks only log; command messages, acks and changes are not
     * forwarded.
     */
    @Override
    public void onCmdMessageReceived(List<EMMessage> list) {
        Timber.i("======== onCmdMessageReceived ========");
    }

    @Override
    public void onMessageReadAckReceived(List<EMMessage> list) {
        Timber.i("======== 消息的接收方已经阅读此消息 ========");
    }

    @Override
    public void onMessageDeliveryAckReceived(List<EMMessage> list) {
        Timber.i("======== 消息体已经成功发送到对方设备 ========");
    }

    @Override
    public void onMessageChanged(EMMessage emMessage, Object o) {
        Timber.i("======== 消息发生改变 ========");
    }

}
