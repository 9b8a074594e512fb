/*
 * Login token reply: access_token, secret_token and expires_in map to Java-style fields, and
 * expires_in stays a string for the caller to parse.
 */
package com.zalvivio.driver.data.model;

import com.zalvivio.frame1.data.model.BaseResult;
import com.google.gson.annotations.SerializedName;

/**
 * 登录身份验证
 */
public class Token extends BaseResult
{

    public Body result;

    public class Body
    {

        @SerializedName("access_token")
        public String accessToken;  //令牌
        @SerializedName("secret_token")
        public String secretToken;
        @SerializedName("expires_in")
        public String expiresIn;

    }
}
