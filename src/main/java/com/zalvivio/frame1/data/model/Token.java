/*
 * A response whose result object carries the access token, the secret token and the expiry as a
 * string, on top of the BaseResult status fields.
 */
package com.zalvivio.frame1.data.model;

import com.google.gson.annotations.SerializedName;

public class Token extends BaseResult {

    public Body result;

    public class Body {
        @SerializedName("access_token")
        public String accessToken;

        @SerializedName("expires_in")
        public String expiresIn;

        @SerializedName("secret_token")
        public String secretToken;
    }

}
