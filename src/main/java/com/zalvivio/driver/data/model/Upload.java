/*
 * Upload reply: inside the body the success key binds to status and the result key binds to
 * imgList, a list of strings; isResultSuccess needs status 1.
 */
package com.zalvivio.driver.data.model;

import com.zalvivio.frame1.data.model.BaseResult;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 上传对象
 */
public class Upload extends BaseResult implements Serializable {
    public upload result;

    public boolean isResultSuccess() {
        return result != null && result.status == 1;
    }

    public class upload {
        //请求是否成功，可以用此字段判断
        @SerializedName("success")
        public int status;

        //正确请求返回的看这个字段
        @SerializedName("result")
        public ArrayList<String> imgList;

        @SerializedName("sign")
        public String stringSign;
    }
}
