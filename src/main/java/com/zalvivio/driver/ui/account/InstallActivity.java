package com.zalvivio.driver.ui.account;

import android.os.Bundle;

import com.zalvivio.driver.R;
import com.zalvivio.driver.ui.base.AppBarActivity;

/**
 * 设置: opened from the My tab. Nothing in the code shows what this screen holds, so it
 * opens under its title only.
 */
public class InstallActivity extends AppBarActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentLayout(R.layout.activity_install);
        setUpIconResource(R.mipmap.up_icon);
        setTitle("设置");
    }
}
