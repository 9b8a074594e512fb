package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * Stand-in for RxPermissions: asks Android for runtime permissions from an activity and answers
 * through RxJava. Permissions already held answer at once; the others are requested through a
 * headless fragment ({@link RxPermissionsFragment}) and answer when the user has decided.
 */
public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /** One answer: true when every permission is granted. */
    public Observable<Boolean> request(String... permissions) {
        return requestEach(permissions).all(p -> p.granted).toObservable();
    }

    /** One answer per permission, in the order given. */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.create(emitter -> {
            final List<String> missing = new ArrayList<>();
            for (String p : permissions) {
                if (activity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(p);
                }
            }
            if (missing.isEmpty()) {
                for (String p : permissions) {
                    emitter.onNext(new Permission(p, true));
                }
                emitter.onComplete();
                return;
            }
            fragment().request(missing.toArray(new String[0]), granted -> {
                for (String p : permissions) {
                    emitter.onNext(new Permission(p, !missing.contains(p) || granted.contains(p)));
                }
                emitter.onComplete();
            });
        });
    }

    private RxPermissionsFragment fragment() {
        FragmentManager fm = activity.getFragmentManager();
        RxPermissionsFragment fragment = (RxPermissionsFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            fm.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }
}
