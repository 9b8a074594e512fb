package com.zalvivio.driver.ui.cashcode;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalvivio.driver.R;
import com.zalvivio.driver.ui.base.AppBarActivity;

/**
 * Shows one payment code large, from the bundle "codeUrl": "weChatCode" and "aliPayCode" (either
 * may be missing), and which one to show, "defaultCode" (1 Alipay, 2 WeChat, from home) or
 * "position" (0 the first slot of PreviewMoneyCodeActivity, WeChat when present; 1 the second,
 * Alipay). With both codes the switch shows the other one.
 */
public class ShowMoneyCodeActivity extends AppBarActivity {

    private String weChatCode;
    private String aliPayCode;
    private boolean showingWeChat;
    private ImageView codeView;
    private TextView nameView;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentLayout(R.layout.activity_show_money_code);
        setUpIconResource(R.mipmap.up_icon);
        setTitle("收钱码");
        codeView = (ImageView) findViewById(R.id.show_code_image);
        nameView = (TextView) findViewById(R.id.show_code_name);
        Bundle bundle = getIntent().getBundleExtra("codeUrl");
        // A missing bundle behaves as an empty one. With neither code, the WeChat label is shown
        // with no image and the switch is hidden.
        if (bundle == null) {
            bundle = new Bundle();
        }
        weChatCode = bundle.getString("weChatCode");
        aliPayCode = bundle.getString("aliPayCode");
        boolean wantWeChat;
        // "position" wins over "defaultCode" when both are present.
        if (bundle.containsKey("position")) {
            wantWeChat = bundle.getInt("position") == 0;
        } else {
            int defaultCode = bundle.getInt("defaultCode");
            // 2 means WeChat and 1 means Alipay. Any other value, including an absent key (0),
            // means WeChat when that code exists and Alipay otherwise.
            wantWeChat = defaultCode == 2 || (defaultCode != 1 && !TextUtils.isEmpty(weChatCode));
        }
        // The wanted code is shown when it exists, else the other one.
        showingWeChat = wantWeChat ? !TextUtils.isEmpty(weChatCode) || TextUtils.isEmpty(aliPayCode) : TextUtils.isEmpty(aliPayCode);
        TextView switchView = (TextView) findViewById(R.id.show_code_switch);
        // The switch is offered only when both codes exist, so toggling never lands on a missing
        // code.
        if (!TextUtils.isEmpty(weChatCode) && !TextUtils.isEmpty(aliPayCode)) {
            switchView.setOnClickListener(v -> {
                showingWeChat = !showingWeChat;
                showCode();
            });
        } else {
            switchView.setVisibility(TextView.GONE);
        }
        showCode();
    }

    private void showCode() {
        // The label follows showingWeChat even when that code's URL is empty.
        String url = showingWeChat ? weChatCode : aliPayCode;
        nameView.setText(showingWeChat ? "微信收钱码" : "支付宝收钱码");
        if (!TextUtils.isEmpty(url)) {
            Glide.with(this).load(url).into(codeView);
        }
    }
}
