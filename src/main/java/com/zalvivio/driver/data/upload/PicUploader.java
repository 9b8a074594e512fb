/*
 * Uploads an image file to driver.common.uploadpic through UserInfoInterfaceServie.uploadImg,
 * using the same signed multipart scheme as MoneyCodeUploader. Tokens from TokenCache, a
 * millisecond timestamp, a random 12-character nonce, fixed format fields and the JSON-wrapped
 * sign are gathered in a ParamHashMap and hashed with MD5 into the signature. These values are
 * sent as separate text parts alongside the file. The reply passes through ResponseTransformer
 * into an anonymous HttpSubscriber, which forwards a decoded Upload to onSuccess and any throwable
 * to onError.
 */
package com.zalvivio.driver.data.upload;

import com.zalvivio.driver.DriverApp;
import com.zalvivio.driver.rx.HttpSubscriber;
import com.zalvivio.driver.rx.ResponseTransformer;
import com.zalvivio.driver.data.api.UserInfoInterfaceServie;
import com.zalvivio.driver.data.model.Upload;
import com.zalvivio.driver.data.model.UploadParam;
import com.zalvivio.driver.util.DensityUtil;
import com.zalvivio.driver.util.LogUtils;
import com.zalvivio.frame1.ApiConfig;
import com.zalvivio.frame1.network.HttpClientFactory;
import com.zalvivio.frame1.random.RandomStrings;
import com.zalvivio.frame1.util.ParamHashMap;
import com.zalvivio.frame1.util.TokenCache;
import com.google.gson.Gson;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PicUploader {
    /**
     * Unlike the CarBulterProvider callbacks, onError here receives the actual throwable;
     * exceptions thrown inside either callback are caught and printed.
     */
    public void uploadPic(File mFile, String sign, Function<Upload, Void> onSuccess, Function<Throwable, Void> onError) {
        //driver.common.uploadpic
        UserInfoInterfaceServie mUploadUserPicServie = HttpClientFactory.createService(ApiConfig.getApiUrl(), UserInfoInterfaceServie.class);
        String access_token = TokenCache.API_ACCESS_TOKEN.getValue(DriverApp.getInstance());
        String secret_token = TokenCache.API_SECRET_TOKEN.getValue(DriverApp.getInstance());
        String user_token = TokenCache.API_USER_TOKEN.getValue(DriverApp.getInstance());


        UploadParam uploadParam = new UploadParam();
        uploadParam.setSign(sign);

        String bodyString = new Gson().toJson(uploadParam);
        // Every backslash is removed, and this text is both signed and sent as post_body, so the
        // two match.
        bodyString = bodyString.replace("\\", "");
        ParamHashMap hasParams = new ParamHashMap();
        hasParams.put("access_token", access_token);
        hasParams.put("secret_token", secret_token);
        hasParams.put("user_token", user_token);
        String timestamp = String.valueOf(System.currentTimeMillis());
        hasParams.put("timestamp", timestamp);
        RandomStrings strings = new RandomStrings();
        String once = strings.randomAlphanumeric(12);
        hasParams.put("once", once);
        hasParams.put("attach", "");
        hasParams.put("format", "JSON");
        hasParams.put("version", "1.0");
        LogUtils.debug("-->bodyString is " + bodyString);
        hasParams.put("post_body", bodyString);

        // This logged hash is taken before sign_type is added, so it is computed over one entry
        // fewer than the signature sent in upLoadSignString.
        LogUtils.debug("-->signed string is " + DensityUtil.md5(hasParams.toString()));

        hasParams.put("sign_type", "MD5");

        RequestBody upLoadFile = RequestBody.create(MediaType.parse("image/*"), mFile);
        RequestBody upLoadMethod = textPart("driver.common.uploadpic");
        RequestBody upLoadSign = textPart(sign);
        RequestBody upLoadAccess = textPart(access_token);
        RequestBody upLoadSecret = textPart(secret_token);
        RequestBody upLoadUser = textPart(user_token);
        RequestBody upLoadTimestamp = textPart(timestamp);
        RequestBody upLoadOnce = textPart(once);
        RequestBody upLoadAttach = textPart("");
        RequestBody upLoadFormat = textPart("JSON");
        RequestBody upLoadVersion = textPart("1.0");
        RequestBody upLoadPostBody = textPart(bodyString);
        RequestBody upLoadSignType = textPart("MD5");
        // The signature that is sent covers all ten map entries, including sign_type.
        RequestBody upLoadSignString = textPart(DensityUtil.md5(hasParams.toString()));
        mUploadUserPicServie.uploadImg(
                upLoadMethod,
                upLoadFile,
                upLoadSign,
                upLoadAccess,
                upLoadSecret,
                upLoadUser,
                upLoadTimestamp,
                upLoadOnce,
                upLoadAttach,
                upLoadFormat,
                upLoadVersion,
                upLoadPostBody,
                upLoadSignType,
                upLoadSignString
        ).compose(new ResponseTransformer<>())
                .subscribeWith(new HttpSubscriber() {
                    // The subscriber is raw, so onNext receives Object and casts it to Upload
                    // before delegating to handleUpload.
                    @Override
                    public void onNext(@NonNull Object result) {
                        handleUpload((Upload) result);
                    }

                    public void handleUpload(@NonNull Upload object) {
                        // The base onNext handling runs before onSuccess receives the Upload.
                        super.onNext(object);
                        try {
                            onSuccess.apply(object);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        // The base error handling runs first, then the caller's onError gets the
                        // original throwable.
                        super.onError(throwable);
                        try {
                            onError.apply(throwable);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });

    }

    /**
     * Wraps a string as a body typed multipart/form-data, so each signed value is sent as a plain
     * text part.
     */
    private RequestBody textPart(String key_Str) {
        return RequestBody.create(MediaType.parse("multipart/form-data"), key_Str);
    }
}
