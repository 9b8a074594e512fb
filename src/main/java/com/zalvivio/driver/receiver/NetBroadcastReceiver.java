/*
 * On each connectivity broadcast, reads the Wi-Fi and mobile states and keeps the location
 * services in step with them. If Wi-Fi is connected, or Wi-Fi is down and mobile is up,
 * LocationService is started when no running service name matches it. If neither network is
 * connected, both LocationService and CoorService are stopped. If either network's info is missing
 * and Wi-Fi is not connected, nothing is done.
 */
package com.zalvivio.driver.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.altetro.zy.utils.log.Logger;

import com.zalvivio.driver.service.CoorService;
import com.zalvivio.driver.service.LocationService;

import java.util.List;

public class NetBroadcastReceiver extends BroadcastReceiver {

    /**
     * This is matched as a substring of running service class names, so the full name of
     * LocationService in the service package passes the test.
     */
    private String locationServiceName = "service.LocationService";
    @Override
    public void onReceive(Context context, Intent intent) {
        //获得ConnectivityManager对象
        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        //获取ConnectivityManager对象对应的NetworkInfo对象
        //获取WIFI连接的信息
        NetworkInfo wifiNetworkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Stays null when the device reports no Wi-Fi network; a null state fails the first two
        // branches and never equals CONNECTED.
        NetworkInfo.State wifiState   = null;
        if (wifiNetworkInfo != null)
            wifiState = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();

        //获取移动数据连接的信息
        NetworkInfo mobileNetworkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo.State mobileState =null;
        if (mobileNetworkInfo!=null){
           mobileState =  connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
        }

        //WIFI网络断开、移动网络连接时，确保定位服务在运行
        if (wifiState!=null && mobileState!=null && NetworkInfo.State.CONNECTED != wifiState && NetworkInfo.State.CONNECTED == mobileState) {
            Logger.error("==== 手机网络");
            ActivityManager mAM = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (mAM==null)return;
            // Integer.MAX_VALUE asks for every running service the system will report, so the scan
            // is not cut short by a limit.
            List<ActivityManager.RunningServiceInfo> mList = mAM.getRunningServices(Integer.MAX_VALUE);
            boolean isWork = false;
            for( ActivityManager.RunningServiceInfo amService : mList){
                if(amService.service.getClassName().contains(locationServiceName)){
                    isWork = true;
                }
            }
            if(!isWork){
                context.startService(new Intent(context, LocationService.class));//开启一个定位服务
                Logger.error("=====重新启动LocationService");
            }

        }else if (wifiState!=null && mobileState!=null && NetworkInfo.State.CONNECTED != wifiState && NetworkInfo.State.CONNECTED != mobileState) {
           //断开网络，停止一切定位
            Logger.error("==== 木有网络");
            // Stopping a service that is not running does nothing, so this branch needs no running
            // check.
            context.stopService(new Intent(context, LocationService.class));//关闭一个定位服务
            context.stopService(new Intent(context, CoorService.class));//关闭一个上传定位的服务
        }else if (NetworkInfo.State.CONNECTED == wifiState) {
            Logger.error("==== 无线网络");
            ActivityManager mAM = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (mAM==null)return;
            List<ActivityManager.RunningServiceInfo> mList = mAM.getRunningServices(Integer.MAX_VALUE);
            boolean isWork = false;
            for( ActivityManager.RunningServiceInfo amService : mList){
                if(amService.service.getClassName().contains(locationServiceName)){
                    isWork = true;
                }
            }
            if(!isWork){
                context.startService(new Intent(context, LocationService.class));//开启一个定位服务
                Logger.error("=====重新启动LocationService");
            }

        }
    }
}
