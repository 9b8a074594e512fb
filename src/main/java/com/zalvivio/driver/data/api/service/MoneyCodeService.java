/*
 * Declares two /driver/api calls, both replying with an Upload. The first is a multipart upload
 * that sends the image and each signing and token value as its own RequestBody part. The second is
 * a form-encoded delete that sends a method name and an integer code type.
 */
package com.zalvivio.driver.data.api.service;

import com.zalvivio.driver.data.model.Upload;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The file part's name embeds quotes, so the Content-Disposition header Retrofit writes carries
 * the filename photo.jpg. Callers must build every RequestBody, including its media type, before
 * calling uploadMoneyCode.
 */
public interface MoneyCodeService {


    /**
     * 上传金额二维码
     */
    @Multipart
    @POST("/driver/api")
    Observable<Upload> uploadMoneyCode(@Part("method") RequestBody method, @Part("file\"; filename=\"photo.jpg\"") RequestBody file
            , @Part("sign") RequestBody sign, @Part("access_token") RequestBody access_token, @Part("secret_token") RequestBody secret_token
            , @Part("user_token") RequestBody user_token, @Part("timestamp") RequestBody timestamp, @Part("once") RequestBody once
            , @Part("attach") RequestBody attach, @Part("format") RequestBody format, @Part("version") RequestBody version, @Part("post_body") RequestBody post_body
            , @Part("sign_type") RequestBody sign_type, @Part("sign") RequestBody sign2);


    /**
     * 删除金额二维吗
     */
    @FormUrlEncoded
    @POST("/driver/api")
    Observable<Upload> deleteMoneyCode(@Field("method") String method, @Field("codeType") int type);

}
