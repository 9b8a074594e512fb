/*
 * Wraps each account call of UserInfoInterfaceServie in a method that fills in the fixed method
 * name sent with every request to /driver/api, passes the Observable through a new
 * ResponseTransformer and subscribes it. Most methods take a result function and an error
 * function, which callbacks() turns into an HttpSubscriber that runs the base handlers first and
 * then the given functions. The link and message methods instead subscribe the caller's own
 * ApiSubscriber. The method string is the only part of the request that differs between these
 * calls at the same URL.
 */
package com.zalvivio.driver.data.api.service;

import com.zalvivio.driver.rx.ApiSubscriber;
import com.zalvivio.driver.rx.HttpSubscriber;
import com.zalvivio.driver.rx.ResponseTransformer;
import com.zalvivio.driver.data.api.UserInfoInterfaceServie;
import com.zalvivio.driver.data.model.AddCardInfo;
import com.zalvivio.driver.data.model.BankArea;
import com.zalvivio.driver.data.model.BankInfo;
import com.zalvivio.driver.data.model.BankOutletsInfo;
import com.zalvivio.driver.data.model.BaseBody;
import com.zalvivio.driver.data.model.CashIncome;
import com.zalvivio.driver.data.model.CashInfo_Bean;
import com.zalvivio.driver.data.model.Codes;
import com.zalvivio.driver.data.model.Discover_Bean;
import com.zalvivio.driver.data.model.DriverInfo;
import com.zalvivio.driver.data.model.GetBankInfo;
import com.zalvivio.driver.data.model.LinkItemEntity;
import com.zalvivio.driver.data.model.MesageList_Bean;
import com.zalvivio.driver.data.model.MessageBean;
import com.zalvivio.driver.data.model.MessageTypeBean;
import com.zalvivio.driver.data.model.OnlineIncome;
import com.zalvivio.driver.data.model.Registered;
import com.zalvivio.driver.data.model.RewardList_Bean;
import com.zalvivio.driver.data.model.ServerModel;
import com.zalvivio.frame1.ApiConfig;
import com.zalvivio.frame1.api.ApiService;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

/**
 * The driver's account calls. Each callback pair: onNext passes the result to callback, onError
 * passes the error to orig when it is not null; the caller's subscriber gets the result directly.
 * Every subscription joins compositeDisposable, so release() cancels them together.
 */
public class UserInfoInterfaceImplServiec extends ApiService<UserInfoInterfaceServie> {

    /**
     * Passes the Retrofit instance from ApiConfig and the interface class to ApiService; each call
     * below goes through the inherited service field as a UserInfoInterfaceServie method.
     */
    public UserInfoInterfaceImplServiec() {
        super(ApiConfig.getRetrofit(), UserInfoInterfaceServie.class);
    }

    //司机登录
    public void reqLog(String phone, String password, String ip, String random, String deviceId,
                       String versionName, int versionCode, int osType, String loginTime,
                       double longitude, double latitude, String deviceInfo,
                       Function<DriverInfo, Void> callback,
                       Function<Throwable, Void> orig) {
        // Arguments reach the form fields by position only, so this order must follow the login
        // declaration. Swapping two String arguments, or longitude and latitude, still compiles
        // but sends the values under the wrong fields.
        compositeDisposable.add(service.login("driver.user.login", phone, password, ip, random, deviceId,
                versionName, versionCode, osType, loginTime, longitude, latitude, deviceInfo)
                .compose(new ResponseTransformer<>())
                .subscribeWith(callbacks(callback, orig)));
    }

    public void getDriverInfo(String token, Function<DriverInfo, Void> callback, Function<Throwable, Void> orig) {
        // The token is not checked here; an empty or bad token is sent as given, and any failure
        // of the call comes back through onError.
        compositeDisposable.add(service.getDricerInfo("driver.user.getinfo", token)
                .compose(new ResponseTransformer<>())
                .subscribeWith(callbacks(callback, orig)));
    }

    //获取验证码, type is "register" for sign-up
    public void requestCodes(String phone, String type, Function<Codes, Void> callback, Function<Throwable, Void> orig) {
        // Nothing is kept between requestCodes and checkcode; the Codes result reaches callback
        // only after it has passed through ResponseTransformer.
        compositeDisposable.add(service.getCodes("driver.user.getcode", phone, type)
                .compose(new ResponseTransformer<>())
                .subscribeWith(callbacks(callback, orig)));
    }

    public void checkcode(String phone, String code, String type, Function<BaseBody, Void> callback, Function<Throwable, Void> orig) {
        // At this level checkcode does not depend on requestCodes: phone, code and type are all
        // sent again exactly as the caller gives them.
        compositeDisposable.add(service.checkCode("driver.user.checkcode", phone, code, type)
                .compose(new ResponseTransformer<>())
                .subscribeWith(callbacks(callback, orig)));
    }

    //注册: the Registered fields go out one form field each
    public void reqRegistered(Registered registered, String areaCode, String mac, String random,
                              String clientCode, String action, String from, int upgrade,
                              Function<DriverInfo, Void> callback,
                              Function<Throwable, Void> orig) {
        // registered is read before the request is built, so a null registered throws
        // NullPointerException at the call itself and never reaches orig. The getters fill the
        // first seventeen fields after method in declaration order, with sex and update as ints.
        // The seven trailing parameters, areaCode through upgrade, follow them.
        compositeDisposable.add(service.register("driver.user.register", registered.getDriver_phone(), registered.getCode(),
                registered.getDriver_password(), registered.getRecommend_code(), registered.getDriver_surname(),
                registered.getDriver_name(), registered.getDriver_idcard(), registered.getDriver_area(),
                registered.getDriver_company(), registered.getSex(), registered.getNumber_plate(),
                registered.getImage0(), registered.getImage1(), registered.getImage2(), registered.getImage3(),
                registered.getImage4(), registered.getUpdate(), areaCode, mac, random, clientCode, action, from, upgrade)
                .compose(new ResponseTransformer<>())
                .subscribeWith(callbacks(callback, orig)));
    }

    public void updateInfo(String token, String key, String value, Function<BaseBody, Void> callback, Function<Throwable, Void> orig) {
        // key names one profile field and value gives its new content. Changing several fields
        // takes several calls, and each one is a separate subscription.
        compositeDisposable.add(service.updateInfo("driver.user.updateinfo", token, key, value)
                .compose(new ResponseTransformer<>())
                .subscribeWith(callbacks(callback, orig)));
    }

    public void getLinkItem(String type, String title, ApiSubscriber<ServerModel<LinkItemEntity>> apiSubscriber) {
        // The ApiSubscriber is subscribed as is, so the try/catch in callbacks() does not cover
        // it. An exception in its onNext is left to ApiSubscriber's own code.
        compositeDisposable.add(service.getLinkItem("driver.common.linkitem", type, title)
                .compose(new ResponseTransformer<>())
                .subscribeWith(apiSubscriber));
    }

    //msgInfo is the JSON list of received IM messages
    public void updateEmsMsg(String msgInfo, Function<BaseBody, Void> callback, Function<Throwable, Void> orig) {
        // msgInfo goes out as a single form field; no JSON is built or checked here.
        compositeDisposable.add(service.updateEmsMsg("driver.user.emsmsg", msgInfo)
                .compose(new ResponseTransformer<>())
                .subscribeWith(callbacks(callback, orig)));
    }

    public void getDriverCover(Function<Discover_Bean, Void> callback, Function<Throwable, Void> orig) {
        // There are no paging fields, so the whole answer arrives as a single Discover_Bean.
        compositeDisposable.add(service.getDriverCover("driver.common.drivercover")
                .compose(new ResponseTransformer<>())
                .subscribeWith(callbacks(callback, orig)));
    }

    public void getMessageIndexList(ApiSubscriber<MessageTypeBean> apiSubscriber) {
        compositeDisposable.add(service.getMessageIndexList("driver.message.typelist")
                .compose(new ResponseTransformer<>())
                .subscribeWith(apiSubscriber));
    }

    /**
     * page and pageNum are not checked; zero or negative values are sent to the server unchanged.
     */
    public void getMessageList(int type, int page, int pageNum, ApiSubscriber<MesageList_Bean> apiSubscriber) {
        compositeDisposable.add(service.getMessageList("driver.message.list", type, page, pageNum)
                .compose(new ResponseTransformer<>())
                .subscribeWith(apiSubscriber));
    }

    public void getMessageInfo(String id, int type, ApiSubscriber<MessageBean> apiSubscriber) {
        // id is a String and type an int, the same pair that deleteMessageInfo takes, so the id
        // and type read for an entry's detail can be passed on to delete it.
        compositeDisposable.add(service.getMessageInfo("driver.message.info", id, type)
                .compose(new ResponseTransformer<>())
                .subscribeWith(apiSubscriber));
    }

    public void deleteMessageInfo(String id, int type, ApiSubscriber<BaseBody> apiSubscriber) {
        compositeDisposable.add(service.deleteMessageInfo("driver.message.delete", id, type)
                .compose(new ResponseTransformer<>())
                .subscribeWith(apiSubscriber));
    }

    //钱包
    public void getrewardinfo(Function<CashInfo_Bean, Void> callback, Function<Throwable, Void> orig) {
        // The method string is driver.user.walletinfo even though the interface method is named
        // getRewardInfo. The string, not the Java name, is what sets this call apart.
        compositeDisposable.add(service.getRewardInfo("driver.user.walletinfo")
                .compose(new ResponseTransformer<>())
                .subscribeWith(callbacks(callback, orig)));
    }

    public void getrewardList(Function<RewardList_Bean, Void> callback, Function<Throwable, Void> orig) {
        // No user_token is passed from here, as with getrewardinfo, unlike getDriverInfo and
        // updateInfo.
        compositeDisposable.add(service.getRewardList("driver.user.rewardtotal")
                .compose(new ResponseTransformer<>())
                .subscribeWith(callbacks(callback, orig)));
    }

    public void getCashIncome(int page, int pageNum, Function<CashIncome, Void> callback, Function<Throwable, Void> orig) {
        // page and pageNum go out unchecked, the same as in getMessageList.
        compositeDisposable.add(service.getCashIncome("driver.user.cashincome", page, pageNum)
                .compose(new ResponseTransformer<>())
                .subscribeWith(callbacks(callback, orig)));
    }

    //date is yyyy-MM-dd
    public void getOnlineIncome(String date, int page, int pageNum, Function<OnlineIncome, Void> callback, Function<Throwable, Void> orig) {
        // date is not parsed or checked here; a string in any other format is sent unchanged.
        compositeDisposable.add(service.getOnlineIncome("driver.user.onlineincome", date, page, pageNum)
                .compose(new ResponseTransformer<>())
                .subscribeWith(callbacks(callback, orig)));
    }

    public void getBankList(Function<BankInfo, Void> callback, Function<Throwable, Void> orig) {
        compositeDisposable.add(service.getBankList("driver.bank.list")
                .compose(new ResponseTransformer<>())
                .subscribeWith(callbacks(callback, orig)));
    }

    public void getBankAreaList(String bankName, Function<BankArea, Void> callback, Function<Throwable, Void> orig) {
        // The same bankName, together with a province, city and area, is what getBanlOutlets takes
        // next.
        compositeDisposable.add(service.getBankAreaList("driver.bank.area", bankName)
                .compose(new ResponseTransformer<>())
                .subscribeWith(callbacks(callback, orig)));
    }

    public void getBanlOutlets(String bankName, String province, String city, String area,
                               Function<BankOutletsInfo, Void> callback, Function<Throwable, Void> orig) {
        compositeDisposable.add(service.getBankOutlets("driver.bank.outlets", bankName, province, city, area)
                .compose(new ResponseTransformer<>())
                .subscribeWith(callbacks(callback, orig)));
    }

    public void addbankCard(String bankName, String outlets, String driverName, String province, String city,
                            String area, String cardNum, String bankNumber,
                            Function<AddCardInfo, Void> callback, Function<Throwable, Void> orig) {
        // These are eight Strings in a row, so their order must match addBankCard's fields:
        // bank_name, bank_outlets, driver_name, bank_province, bank_city, bank_area,
        // driver_bankCard, bank_number. A mix-up still compiles.
        compositeDisposable.add(service.addBankCard("driver.bank.addcard", bankName, outlets, driverName,
                province, city, area, cardNum, bankNumber)
                .compose(new ResponseTransformer<>())
                .subscribeWith(callbacks(callback, orig)));
    }

    public void getBankCard(Function<GetBankInfo, Void> callback, Function<Throwable, Void> orig) {
        compositeDisposable.add(service.getBankCard("driver.bank.getcard")
                .compose(new ResponseTransformer<>())
                .subscribeWith(callbacks(callback, orig)));
    }

    //key is the card's field (bank_name, bank_area, driver_bankCard ...), value its new text
    public void setBankCard(String key, String value, Function<BaseBody, Void> callback, Function<Throwable, Void> orig) {
        compositeDisposable.add(service.setBankCard("driver.bank.setcard", key, value)
                .compose(new ResponseTransformer<>())
                .subscribeWith(callbacks(callback, orig)));
    }

    //提现: money (元) to the bound card
    public void withdraw(String money, Function<BaseBody, Void> callback, Function<Throwable, Void> orig) {
        // money stays a String. No parsing or range check happens here, so a zero, negative or
        // malformed amount is left for the server's answer.
        compositeDisposable.add(service.withdraw("driver.user.withdraw", money)
                .compose(new ResponseTransformer<>())
                .subscribeWith(callbacks(callback, orig)));
    }

    /**
     * Function.apply is declared to throw Exception, so each call to a caller's function sits in a
     * try/catch. An exception from that function is printed and swallowed; in onNext it does not
     * turn into an onError.
     */
    private <T> HttpSubscriber<T> callbacks(Function<T, Void> callback, Function<Throwable, Void> orig) {
        return new HttpSubscriber<T>() {
            @Override
            public void onNext(@NonNull T t) {
                // super.onNext runs before callback, so whatever the base class does with a result
                // has already happened when the caller's function sees it.
                super.onNext(t);
                try {
                    callback.apply(t);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                // orig is optional here, while callback gets no such guard. The base onError above
                // runs whether or not orig is given.
                if (isNotNull(orig)) {
                    try {
                        orig.apply(e);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        };
    }

    public void release() {
        compositeDisposable.clear();
    }
}
