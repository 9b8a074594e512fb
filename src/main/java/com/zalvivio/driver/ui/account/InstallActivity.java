package com.zalvivio.driver.ui.account;

import android.os.Bundle;

import com.zalvivio.driver.R;
import com.zalvivio.driver.ui.base.AppBarActivity;
import com.zalvivio.driver.util.wangyiyun.ImSessionListener;
import com.zalvivio.driver.util.wangyiyun.NeteaseImManager;

/**
 * 设置: opened from the My tab. Its one control signs out: of the IM session first, then of the
 * app ({@link #logout()}).
 */
public class InstallActivity extends AppBarActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentLayout(R.layout.activity_install);
        setUpIconResource(R.mipmap.up_icon);
        setTitle("设置");
        findViewById(R.id.install_logout).setOnClickListener(v ->
                NeteaseImManager.getInstance().logout(new ImSessionListener.ImCallback() {
                    // The SDK answers on its own thread.
                    @Override
                    public void onSuccess() {
                        runOnUiThread(() -> logout());
                    }

                    // A failed IM sign-out still signs the driver out of the app, so the IM
                    // session can never keep the driver signed in. logout() is always run through
                    // runOnUiThread because the reply comes on the SDK's thread.
                    @Override
                    public void onFail(int code, String message) {
                        runOnUiThread(() -> logout());
                    }
                }));
    }
}
