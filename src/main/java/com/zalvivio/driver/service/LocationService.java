/*
 * Keeps the coordinate services alive. Each start command schedules the foreground notification,
 * plus a repeating check that restarts CoorService and CoordinateCollectService when no running
 * service's class name contains "service.CoorService". The Service2Interface binder returned from
 * onBind exposes the same restart as doFirstAction and a stop of CoorService as doSecondAction, so
 * a bound peer can drive both. Destroying the service cancels DelayScheduler.
 */
package com.zalvivio.driver.service;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;

import com.zalvivio.driver.R;
import com.zalvivio.driver.Service2Interface;
import com.zalvivio.driver.carmanager.timer.DelayScheduler;
import com.zalvivio.driver.util.LogUtils;

import java.util.List;

public class LocationService extends Service {


    private String className = getClass().getName();
    private String coorServiceMatch = "service.CoorService";
    private String coorServiceSuffix = ".coorservice";
    private String packageName = "com.zalvivio.driver";

    //利用两个进行相互守护.
    private Service2Interface controlBinder = new Service2Interface.Service2Stub() {
        private Intent serviceIntent;

        // Stops only CoorService; CoordinateCollectService is left running.
        @Override
        public void doSecondAction() throws RemoteException {
            Intent intent = new Intent(LocationService.this, CoorService.class);
            stopService(intent);
        }

        // From Android 8.0 on, startForegroundService is used for both starts. In either branch,
        // an exception from the first start skips the second and is only logged.
        @Override
        public void doFirstAction() throws RemoteException {
            Intent intent = new Intent(LocationService.this, CoorService.class);
            Intent collectIntent = new Intent(LocationService.this, CoordinateCollectService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    startForegroundService(intent);
                    startForegroundService(collectIntent);
                } catch (Exception exception) {
                    LogUtils.error("-->startCoordinateCollectService exception is " + exception.getMessage());
                }
            } else {
                try {
                    startService(intent);
                    startService(collectIntent);
                } catch (Exception exception) {
                    LogUtils.error("-->startCoordinateCollectService exception is " + exception.getMessage());
                }
            }
        }
    };

    /**
     * Every branch posts under the same id 1576, so repeated calls replace a single notification.
     * From Android 8.0 on, a low-importance channel without lights or vibration is created first,
     * because notifications there need a channel.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void startForegroundNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = "locationChannel";
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    "示例司机端", NotificationManager.IMPORTANCE_LOW);

            channel.setDescription("正在使用定位服务");
            channel.enableLights(false);
            channel.setLightColor(Color.RED);
            channel.enableVibration(false);
            channel.setVibrationPattern(new long[]{0});
            assert notificationManager != null;
            notificationManager.createNotificationChannel(channel);

            Notification notification = new Notification.Builder(this)
                    .setContentTitle("示例司机端")
                    .setContentText("正在使用定位服务")
                    .setSmallIcon(R.mipmap.icon_launcher)
                    .setChannelId(CHANNEL_ID)
                    .build();
            startForeground(1576, notification);
        } else {

            // Below API 18 and from API 18 up, the notification content is identical; the branches
            // differ only in how the builder is chained.
            if (Build.VERSION.SDK_INT < 18) {
                startForeground(1576, new Notification.Builder(this)
                        .setContentTitle("示例司机端")
                        .setContentText("正在使用定位服务")
                        .setSmallIcon(R.mipmap.icon_launcher)
                        .setVibrate(new long[]{0})
                        .build());
            } else {
                Notification.Builder builder = new Notification.Builder(this);
                builder.setSmallIcon(R.mipmap.icon_launcher)
                        .setContentTitle("示例司机端")
                        .setVibrate(new long[]{0})
                        .setContentText("正在使用定位服务");

                startForeground(1576, builder.build());
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Return START_STICKY tells the OS to recreate the service after it has
        // enough
        // memory and call onStartCommand() again with a null intent.
        DelayScheduler.getInstance().timer(2L, new DelayScheduler.TimerCallback() {
            @Override
            public void onTick(long time) {
                startForegroundNotification();
            }
        });
        // On each tick, both services are restarted through the binder's doFirstAction whenever
        // the CoorService check fails.
        DelayScheduler.getInstance().interval(50000L, new DelayScheduler.TimerCallback() {
            @Override
            public void onTick(long time) {
                if (!isServiceRunning(LocationService.this, coorServiceMatch)) {
                    try {
                        controlBinder.doFirstAction();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return (IBinder) controlBinder;
    }

    /**
     * Matches by substring against at most 30 running services. The loop keeps going after a hit
     * and logs each match; the result is true if any class name matched.
     */
    public boolean isServiceRunning(Context context, String ServiceName) {
        ActivityManager myManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runningService = myManager.getRunningServices(30);
        boolean isRunning = false;
        if (runningService != null && runningService.size() > 0) {
            for (int i = 0; i < runningService.size(); i++) {
                if (runningService.get(i).service.getClassName().contains(ServiceName)) {
                    LogUtils.error("Service1进程: " + runningService.get(i).service.getClassName());
                    isRunning = true;
                }
            }
        }
        return isRunning;
    }

    /**
     * DelayScheduler is cancelled through a static call, which stops the notification timer and
     * the restart check scheduled in onStartCommand.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.error("-->LocationService onDestroy");
        DelayScheduler.cancel();
    }


}
