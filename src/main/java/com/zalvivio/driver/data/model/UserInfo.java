package com.zalvivio.driver.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 乘客信息
 */
public class UserInfo implements Serializable {
    //乘客名字
    @SerializedName("passenger_nickname")
    public String nickname;
    //乘客电话
    @SerializedName("passenger_phone")
    public String phone;
    //乘客性别
    @SerializedName("passenger_sex")
    public int sex;
    //乘客头像
    @SerializedName("passenger_cover")
    public String cover;
}
