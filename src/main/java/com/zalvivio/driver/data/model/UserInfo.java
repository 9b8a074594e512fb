package com.zalvivio.driver.data.model;

import com.google.gson.a.c;

import java.io.Serializable;

/**
 * 乘客信息
 */
public class UserInfo implements Serializable {
    //乘客名字
    @com.google.gson.a.c(a = "passenger_nickname")
    public String nickname;
    //乘客电话
    @c(a = "passenger_phone")
    public String phone;
    //乘客性别
    @c(a = "passenger_sex")
    public int sex;
    //乘客头像
    @c(a = "passenger_cover")
    public String cover;
}
