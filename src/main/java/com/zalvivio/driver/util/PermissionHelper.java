/*
 * Requests Android runtime permissions through RxPermissions, which must be built from an
 * Activity, so every method casts the given Context and fails on anything else. Two methods ask
 * for the same group of six permissions. One reports a single combined result and calls the
 * callback only when all six are granted, while the other reports each permission separately. A
 * third method asks for one named permission. A denial shows a short toast asking the user to
 * enable the permission in settings, and errors and completion are only logged.
 */
package com.zalvivio.driver.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import com.zalvivio.frame1.toast.Toaster;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class PermissionHelper {

    /**
     * 请求所有权限
     */
    public static void requestPermissions(final Context context, final PermissionCallback callback) {
        // request emits one Boolean that is true only if every listed permission is granted, so a
        // single denial skips the callback.
        new RxPermissions((Activity) context)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.CALL_PHONE,
                        Manifest.permission.PROCESS_OUTGOING_CALLS)
                .subscribe(
                        new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                LogUtils.error("{accept}granted=" + granted);
                                // The callback must be non-null, and it runs only on a full grant.
                                if (granted)
                                    callback.onGranted();
                                else
                                    Toaster.showShort("您没有授权该权限，请在设置中打开授权");
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                LogUtils.error("{accept}");
                            }
                        },
                        new Action() {
                            @Override
                            public void run() throws Exception {
                                LogUtils.error("{run}");
                            }
                        }
                );
    }

    /**
     * 逐个请求权限，储存权限获取后提示
     */
    public static void requestStoragePermission(final Context context) {
        // requestEach emits one Permission result for each name, so this consumer runs once per
        // listed permission.
        new RxPermissions((Activity) context)
                .requestEach(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.CALL_PHONE,
                        Manifest.permission.PROCESS_OUTGOING_CALLS)
                .subscribe(
                        new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) throws Exception {
                                LogUtils.error("{accept}permission.name=" + permission.name);
                                LogUtils.error("{accept}permission.granted=" + permission.granted);
                                // Only the storage result gives feedback, and the other five
                                // results are only logged. No error consumer is passed, so an
                                // error goes to RxJava's global error handler.
                                if (permission.name.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    if (permission.granted) {
                                        Toaster.showShort("已经获取权限");
                                    }
                                }
                            }
                        }
                );
    }

    /**
     * 请求指定权限
     */
    public static void requestPermission(final Context context, String permission, final PermissionCallback callback) {
        // This follows the same flow as requestPermissions but for one permission string, and the
        // Boolean is that permission's grant result.
        new RxPermissions((Activity) context)
                .request(permission)
                .subscribe(
                        new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                LogUtils.error("{accept}granted=" + granted);
                                if (granted)
                                    callback.onGranted();
                                else
                                    Toaster.showShort("您没有授权该权限，请在设置中打开授权");
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                LogUtils.error("{accept}");
                            }
                        },
                        new Action() {
                            @Override
                            public void run() throws Exception {
                                LogUtils.error("{run}");
                            }
                        }
                );
    }

    /**
     * Callers implement this to continue their work once permissions are granted; it is never
     * called on denial.
     */
    public interface PermissionCallback {
        void onGranted();
    }
}
