/*
 * Token response: BaseResult's status fields plus a result object whose access_token, expires_in
 * (seconds, as a string) and secret_token keys Gson maps into Body.
 */
package com.zalvivio.frame.data.model;

import com.google.gson.annotations.SerializedName;

public class Token extends BaseResult {

    public Body result;

    public class Body {

        @SerializedName("access_token")
        public String accessToken;    // 返回获取的令牌。如果失败，返回为空

        @SerializedName("expires_in")
        public String expiresIn;    // 令牌有效时长，单位为秒

        @SerializedName("secret_token")
        public String secretToken;   // 通讯令牌。后续请求的参数的签名根据此令牌

    }

}
