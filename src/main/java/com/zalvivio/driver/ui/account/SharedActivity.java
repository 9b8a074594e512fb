/*
 * Builds the whole share screen in initView. The invite code is read once from the driver record
 * held by app. The share button reads the recommendation field only when clicked. One request
 * fills that field and three text views when the server reports success at both levels. A share
 * before the reply arrives uses the app name and an empty text instead. The service that made the
 * request is released in onDestroy.
 */
package com.zalvivio.driver.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.zalvivio.driver.R;
import com.zalvivio.driver.data.api.service.DriverInterfaceImplServiec;
import com.zalvivio.driver.data.model.DriverInfo;
import com.zalvivio.driver.data.model.Recommend_Config;
import com.zalvivio.driver.ui.account.shared.SharedManage_Activity;
import com.zalvivio.driver.ui.base.AppBarActivity;
import com.zalvivio.driver.util.ShareUtil;

import io.reactivex.functions.Function;

/**
 * 推荐分享: the recommendation texts from the server (driver.user.recommend), the driver's invite
 * code from the freshly loaded driver record, sharing them with the invite link, and the way to
 * the referral lists (SharedManage_Activity).
 */
public class SharedActivity extends AppBarActivity {

    /**
     * Owns the recommendation request made in initView and is released in onDestroy.
     */
    private DriverInterfaceImplServiec driverService = new DriverInterfaceImplServiec();
    /**
     * Stays null until a fully successful reply arrives, which is why the share handler checks it
     * on every click.
     */
    private Recommend_Config.Recommend recommend;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentLayout(R.layout.activity_shared);
        setUpIconResource(R.mipmap.up_icon);
        setTitle("推荐分享");
        DriverInfo driverInfo = app.getDriverInfo();
        // A missing record or a missing result both give an empty code, so the label and the
        // shared link get "" instead of throwing.
        String inviteCode = driverInfo != null && driverInfo.result != null ? driverInfo.result.driver_invitecode : "";
        ((TextView) findViewById(R.id.shared_invite_code)).setText(inviteCode);
        findViewById(R.id.shared_share).setOnClickListener(v -> {
            // Read when the button is clicked, not when the listener is set, so a click after the
            // reply uses the server's title and text.
            String title = recommend != null ? recommend.bigTitle : getString(R.string.app_name);
            String text = recommend != null ? recommend.content : "";
            new ShareUtil().shareWithInviteCode(this, title, text, "", inviteCode);
        });
        findViewById(R.id.shared_manage).setOnClickListener(v ->
                startActivity(new Intent(this, SharedManage_Activity.class)));
        // No error callback is passed as the second argument, so only the reply path is handled
        // here.
        driverService.getRecommendConfig(new Function<Recommend_Config, Void>() {
            @Override
            public Void apply(Recommend_Config config) {
                // Both the response envelope and the result flag must report success before the
                // result fields are read.
                if (config.isSuccess() && config.isResultSuccess()) {
                    recommend = config.result;
                    ((TextView) findViewById(R.id.shared_big_title)).setText(recommend.bigTitle);
                    ((TextView) findViewById(R.id.shared_small_title)).setText(recommend.smallTitle);
                    ((TextView) findViewById(R.id.shared_content)).setText(recommend.content);
                }
                return null;
            }
        }, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        driverService.release();
    }
}
