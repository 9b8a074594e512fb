/*
 * Drives the driver sign-in screen. It binds the phone, password and agreement controls, and keeps
 * the login button enabled only while the inputs pass length checks and the box is ticked. On
 * login it sends the credentials along with device, network and location details. A successful
 * response stores the user token, IM account data and driver details on the app object, then opens
 * either the profile-completion screen or the home screen; every failure path resets the driver id
 * and token. The agreement link is fetched once at setup and is checked when its label is tapped.
 */
package com.zalvivio.driver.ui.account.login;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalvivio.driver.R;
import com.zalvivio.driver.rx.ApiSubscriber;
import com.zalvivio.driver.data.api.service.DriverInterfaceImplServiec;
import com.zalvivio.driver.data.api.service.UserInfoInterfaceImplServiec;
import com.zalvivio.driver.data.model.DriverInfo;
import com.zalvivio.driver.data.model.LinkItemEntity;
import com.zalvivio.driver.data.model.MapLocation;
import com.zalvivio.driver.data.model.ServerModel;
import com.zalvivio.driver.ui.HomeActivity;
import com.zalvivio.driver.ui.account.clause.ProtocolActivity;
import com.zalvivio.driver.ui.account.modifyPassword.PhoneVerificationActivity;
import com.zalvivio.driver.ui.account.registered.RegisteredActivity;
import com.zalvivio.driver.ui.account.registered.RegisteredInfoActivity;
import com.zalvivio.driver.ui.base.AppBarActivity;
import com.zalvivio.driver.util.AppUtils;
import com.zalvivio.driver.util.GsonUtils;
import com.zalvivio.driver.util.LogUtils;
import com.zalvivio.driver.util.AccountStore;
import com.zalvivio.driver.util.CommonPrefs;
import com.zalvivio.driver.util.PermissionHelper;
import com.zalvivio.frame1.util.TokenCache;

import io.reactivex.functions.Function;

/*
* 登陆 Activity
* */
public class LoginActivity extends AppBarActivity {
    /**
     * These views are injected by the generated binding class, and that class's unbind sets them
     * back to null.
     */
    @BindView(R.id.e_login_phone) protected EditText ed_Phone ;
    @BindView(R.id.e_login_password) protected EditText ed_Password ;
    @BindView(R.id.c_login_box) protected CheckBox checkBox ;
    @BindView(R.id.b_login) protected Button bLogin ;
    private  Context context ;
    /**
     * Both lengths start at 0, so the button stays disabled until each field receives text; the
     * watchers keep them up to date.
     */
    private int phoneLength  = 0 ; //手机号码长度
    private int  passwordLength =0; //密码长度
    /**
     * Stays null until the request in loadLinkItem succeeds; until then, tapping the agreement
     * does nothing.
     */
    private LinkItemEntity.LinkItemBean linkItem = null  ;
    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        setContentLayout(R.layout.activity_login);
        hideAppBar();
        com.altetro.zy.utils.StatusBarUtils.setTranslucent(this);
       context =  this ;
        // Form setup runs straight after this request and does not wait for the callback, whose
        // grant handler is empty.
        PermissionHelper.requestPermissions(this, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
            }
        });

        setupLoginForm();
    }





    private void setupLoginForm() {

        LogUtils.debug(" initView 1");
        // The button starts enabled only until updateLoginButton below runs. Listeners are attached
        // first, and the check then disables the button for empty fields.
        setButtonEnabledStyle(bLogin, true);
        //增加输入框监听
        ed_Phone.addTextChangedListener(phoneWatcher);
        ed_Password.addTextChangedListener(passwordWatcher);
        checkBox.setOnCheckedChangeListener(checkListener);

        //检查输入框的状态
        updateLoginButton();
        // The agreement title is the lookup key, and linkItem is filled later when the response
        // arrives.
        loadLinkItem("国泰出行平台服务协议");
    }

    TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {  //输入改变之后 判断是否允许按钮可用
            // Counts every character, spaces included, so padded input also counts toward the
            // 6-character threshold.
            passwordLength = s.toString().length();
            updateLoginButton();
        }
    };

    TextWatcher  phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {  //输入改变之后 判断是否允许按钮可用
            // The phone length is stored so updateLoginButton can re-check without reading the field
            // again.
            phoneLength = s.toString().length();
            updateLoginButton();
        }
    };

    /**
     * Both branches make the same call because updateLoginButton reads the box state itself.
     */
    CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if(isChecked){
                updateLoginButton();
            }else{
                updateLoginButton();
            }
        }
    };

    /**
     * Example: an 11-digit phone with a 5-character password keeps the button disabled, typing a
     * sixth character enables it, and unticking the box disables it again. The limits are only
     * lower bounds, so longer input also passes.
     */
    private void updateLoginButton() {
        if(phoneLength >= 11 && passwordLength >= 6 && checkBox.isChecked() == true){
            setButtonEnabledStyle(bLogin, true);
        }else {
            setButtonEnabledStyle(bLogin, false);
        }
    }


    /**
     * 登录，注册
     */
    @OnClick({R.id.b_login, R.id.login_pact, R.id.login_password,R.id.login_registered})
    public void click(View  view) {
        // All four bound views route here; the binding dispatches through debouncing listeners.
        switch (view.getId()) {
            case R.id.login_password: //登录密码
                Intent intent = new Intent(this, PhoneVerificationActivity.class);
                intent.putExtra("state", 1);
                startActivity(intent);
                break;
            case R.id.login_pact://协议
                // Opens the agreement screen only after the link request has returned an item with
                // a title; otherwise the tap is ignored.
                if(linkItem != null && linkItem.getTitle() != null){
                    startActivity(new Intent(this, ProtocolActivity.class).putExtra("url" ,  linkItem.getLink_url()).putExtra("title" , linkItem.getTitle()));
                }
                break;
            case R.id.login_registered://注册
                startActivity(new Intent(this, RegisteredActivity.class));
                break;
            case R.id.b_login://登录
               // login reads longitude and latitude directly from this point, so the app's current
               // point must be non-null here.
               login(app.getCurrentPoint());
                break;
        }
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.debug("----onNewIntent is " + intent);
    }

    private DriverInterfaceImplServiec driverService = new DriverInterfaceImplServiec();
    private UserInfoInterfaceImplServiec userInfoService6 = new UserInfoInterfaceImplServiec();


    private void login(MapLocation mapLocation) {
        // Every response path hides this indicator, either through showLoginFailure or just before
        // navigating.
        showLoading();

        int osType = AppUtils.getNetworkType(context);

        String  aliPayId = "" ;
        String  wxpayId = "" ;
        // With network type 1, the local IP fills aliPayId and, because the type is not 2, is also
        // copied into wxpayId. With type 2, wxpayId gets the Wi-Fi IP and aliPayId stays empty.
        // Any other type leaves both empty. Only wxpayId is sent.
        if(osType==1){
            aliPayId = AppUtils.getLocalIpAddress() ;
        }
        if (osType==2){
            wxpayId = AppUtils.getWifiIpAddress(context);
        } else {
            wxpayId = aliPayId;
        }
        // Drawn with bounds 1000 and 9999, then sent as text together with the current time in
        // milliseconds.
        int random = AppUtils.randomInt(1000 ,  9999 ) ;

        userInfoService6.reqLog(
                getEditTextValue(ed_Phone),
                getEditTextValue(ed_Password),
                wxpayId,
                random+"" ,
                AppUtils.getDeviceId(context),
                AppUtils.getAppVersionName(context),
                AppUtils.getAppVersionCode(context),
                2 ,
                System.currentTimeMillis()+"" ,
                mapLocation.longitude ,
                mapLocation.latitude ,
                "system:"+"安卓"+Build.VERSION.RELEASE+",model:"+
                Build.MANUFACTURER+Build.MODEL+ //型号

                        ",operators:"+ AppUtils.getOperatorName(context)+//运营商

                        ",UUID:" + AppUtils.getUuid(context),

                (Function<DriverInfo,Void>)(t)->{
                    // Only a successful call whose result has status 1 can log the driver in; any
                    // other status shows the server's message.
                    if (t.isSuccess()) {
                        if (t.result != null){
                            if (t.result.status == 1) {
                                // An empty surname sends the driver to the registration-info
                                // screen. The token is saved first, and the phone and update flag
                                // 1 are passed along. This activity is not finished in this
                                // branch.
                                if (t.result.driverSurname.equals("")) {
                                    hideLoading();
                                    TokenCache.API_USER_TOKEN.putValue(t.result.userToken, app);
                                    startActivity(new Intent(app , RegisteredInfoActivity.class)
                                            .putExtra("phone",t.result.driverPhone)
                                            .putExtra("codes","")
                                            .putExtra("password","")
                                            .putExtra("invicode","")
                                            .putExtra("update",1));
                                } else {

                                    if (!TextUtils.isEmpty(t.result.huanXingid)){
                                        CommonPrefs.putStringCommit(LoginActivity.this, "userId_driver",t.result.huanXingid);
                                    }

                                    if (!TextUtils.isEmpty(t.result.getNetease_im().getIm_id())){
                                        AccountStore.setAccount(t.result.getNetease_im().getIm_id());
                                    }

                                    if (!TextUtils.isEmpty(t.result.getNetease_im().getIm_token())){
                                        AccountStore.setToken(t.result.getNetease_im().getIm_token());
                                    }
                                    // Driver details and the token are saved before HomeActivity
                                    // is started and this screen is finished.
                                    app.setDriverInfo(t);
                                    app.setDriverId(t.result.driverId);
                                    TokenCache.API_USER_TOKEN.putValue(t.result.userToken, app);
                                    hideLoading();
                                    startActivity(new Intent(getApplicationContext(), HomeActivity.class));
                                    finish();
                                    showMessage("登录成功");

                                    Log.i("wyl", " 服务器登陆成功 "+System.currentTimeMillis());

                                    //成功
                                    CommonPrefs.putStringCommit(LoginActivity.this, "userId_driver",t.result.huanXingid);
                                }
                            } else {
                                showLoginFailure(t.result.message);
                            }
                        }else {
                            showLoginFailure("登录失败");
                        }
                    } else {
                        // Picks the result's message if a result exists, otherwise the error text,
                        // otherwise a default. For example, a null result with an empty errorMsg
                        // gives "登录失败".
                        showLoginFailure(t.result != null ? t.result.message : (TextUtils.isEmpty(t.errorMsg) ? "登录失败" : t.errorMsg));
                    }
                    return null;

                },

                (Function<Throwable, Void>) throwable -> {
                    // Transport errors show the default message and clear state the same way as
                    // rejected logins.
                    showLoginFailure("登录失败");
                    return null ;
                }

        ) ;

    }

    /**
     * Clears the driver id and stores an empty token, so a failed attempt leaves no credentials
     * from an earlier session on the app object.
     */
    private void showLoginFailure(String message) {

        hideLoading();
        app.setDriverId("");
        TokenCache.API_USER_TOKEN.putValue("", app);
        showMessage( message);
    }


    /**
     * Bound to the main looper; onDestroy removes all of its pending callbacks and messages so
     * none run after the activity is gone.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(handler!=null){
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void loadLinkItem(String  title){
        // Requests the item in the "law" category that matches the given title.
        userInfoService6.getLinkItem("law" , title , new ApiSubscriber(){
            @Override
            public void onNext(Object o) {
                // Casts the response as ServerModel<LinkItemEntity>. If the call fails or errors,
                // linkItem keeps its previous value, which is null on the first load.
                ServerModel<LinkItemEntity> lastUseDriver = (ServerModel<LinkItemEntity>) o;
                super.onNext(o);
                if(lastUseDriver.isSuccess()) {
                    LogUtils.error("----> getLinkItem "+ GsonUtils.toJson(lastUseDriver));
                    linkItem = lastUseDriver.result.getLink_item();
                }
            }
            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }
        });
    }


}
