/*
 * Turns Android permission and activity-result callbacks into RxJava streams. permissionGranted()
 * makes fresh subjects, checks READ_EXTERNAL_STORAGE right away if an activity is attached and
 * otherwise on attach, and answers through the permission subject. onActivityResult for request
 * 256 pushes PickerManager's list into the results subject and then completes it. Because
 * permissionGranted() replaces both subjects, callers must take results() only after calling it.
 * Each picker round also needs a new permissionGranted() call, since a completed PublishSubject
 * emits nothing more.
 */
package com.altetro.zy.picture.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import com.altetro.zy.picture.PickerManager;
import com.altetro.zy.picture.bean.ImageItem;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

/**
 * Headless fragment of {@code PictureSelector}: asks for the storage permission and hands on the
 * images that the picker screen (started for result 256) returns.
 */
public class PickerResultFragment extends Fragment {

    private static final int PERMISSION_REQUEST_CODE = 1;
    private static final int PICKER_REQUEST_CODE = 256;

    private BehaviorSubject<Boolean> permission;
    /**
     * Created up front so that results() called before any permissionGranted() still returns a
     * subject rather than null.
     */
    private PublishSubject<List<ImageItem>> results = PublishSubject.create();

    public static PickerResultFragment newInstance() {
        return new PickerResultFragment();
    }

    /** Emits once whether reading the images is allowed (asking the user when needed). */
    public Observable<Boolean> permissionGranted() {
        permission = BehaviorSubject.create();
        // The old results subject may already have completed from an earlier round, so a new one
        // is needed for the next pick.
        results = PublishSubject.create();
        if (getActivity() != null) {
            checkPermission();
        }
        return permission;
    }

    /** The images picked (completes without any when the picker is left). */
    public Observable<List<ImageItem>> results() {
        return results;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // permission is non-null only after permissionGranted(). A subject with no value yet means
        // the check was put off because no activity was attached, so it runs now.
        if (permission != null && !permission.hasValue()) {
            checkPermission();
        }
    }

    private void checkPermission() {
        // Before Android M, permissions are granted at install, so the answer is true with no
        // prompt. Otherwise getActivity() must be non-null, which the callers ensure.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || getActivity().checkSelfPermission(
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            permission.onNext(true);
        } else {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE && permission != null) {
            // An empty grantResults, as when the request is interrupted, counts as denied.
            permission.onNext(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICKER_REQUEST_CODE) {
            return;
        }
        if (resultCode == Activity.RESULT_OK && data != null) {
            results.onNext(PickerManager.getInstance().getResult(data));
        }
        // Completes on every picker result, including cancel or no data, so subscribers always
        // finish after one round.
        results.onComplete();
    }
}
