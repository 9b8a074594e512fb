/*
 * Acts as a watchdog for the location service. On each system time-tick broadcast, which Android
 * sends once a minute, it scans the running services and starts LocationService when no class name
 * contains service.LocationService.
 */
package com.zalvivio.driver.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalvivio.driver.service.LocationService;
import com.zalvivio.driver.util.LogUtils;

import java.util.List;

public class SyjDriverTimeReceiver extends BroadcastReceiver {
    private String locationServiceName = "service.LocationService";

    @Override
    public void onReceive(Context context, Intent intent) {
        //每分钟检查一次定位服务是否在运行
        if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
            ActivityManager mAM = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (mAM == null) return;
            List<ActivityManager.RunningServiceInfo> mList = mAM.getRunningServices(Integer.MAX_VALUE);
            boolean isWork = false;
            // The loop does not stop at the first match, so every matching service is logged.
            for (ActivityManager.RunningServiceInfo amService : mList) {
                if (amService.service.getClassName().contains(locationServiceName)) {
                    isWork = true;
                    LogUtils.error("SyjDriverTimeReceiver TIME_TICK "+amService.service.getClassName());
                }
            }
            if (!isWork) {//重新启动定位服务
                // startService can throw if the system refuses the start. The exception is logged,
                // so the receiver returns normally and the next tick tries again.
                try {
                    context.startService(new Intent(context, LocationService.class));//开启一个定位服务
                }catch (Exception e){
                    e.printStackTrace();
                    LogUtils.error("-->startLocationService exception is "+e.getMessage());
                }
            }
        }
    }
}
