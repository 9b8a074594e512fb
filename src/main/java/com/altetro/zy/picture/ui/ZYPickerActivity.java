/*
 * The screen that hosts the image picker. Before adding PickerFragment to fl_container, it makes
 * sure read access to external storage has been granted. If the permission is refused, it shows an
 * error toast and closes. Otherwise the fragment is added once, under its class-name tag.
 */
package com.altetro.zy.picture.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.altetro.zy.R;
import com.altetro.zy.base.ZYActivity;
import com.altetro.zy.picture.ui.fragment.PickerFragment;
import com.altetro.zy.widget.ToastUtils;

public class ZYPickerActivity extends ZYActivity {
    private static final int PERMISSION_REQUEST_CODE = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_picker;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        checkStoragePermission();
    }

    @Override
    public void initView() {
    }

    /**
     * When permission is already held, the fragment is shown at once. Otherwise the request result
     * arrives in onRequestPermissionsResult under PERMISSION_REQUEST_CODE.
     */
    private void checkStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    PERMISSION_REQUEST_CODE);
        } else {
            showPickerFragment();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first entry is checked, because the request asks for exactly one permission.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // a cancelled request delivers an empty result array
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showPickerFragment();
            } else {
                ToastUtils.showErrorToast("获取读取相册权限失败");
                finish();
            }
        }
    }

    /**
     * The tag lookup avoids adding a second PickerFragment when one already exists, for example
     * one restored by the framework.
     */
    private void showPickerFragment() {
        final PickerFragment pickerFragment = (PickerFragment) getFragmentManager()
                .findFragmentByTag(PickerFragment.class.getSimpleName());

        if (pickerFragment == null) {
            PickerFragment fragment = PickerFragment.newInstance();
            getFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fl_container, fragment, PickerFragment.class.getSimpleName())
                    .commitAllowingStateLoss();
        }
    }

}
