/*
 * Driver sign-up form holding the phone, verification code, password, names, ID card, area,
 * company, plate and five photo references, filled either through the long constructor or field by
 * field with setters. It implements Serializable, and the getters return every value as stored.
 */
package com.zalvivio.driver.data.model;

import java.io.Serializable;

/**
 * 注册对象
 */
public class Registered implements Serializable {

    // 身份证
    private String driver_idcard;
    // 推荐码
    private String recommend_code;
    // （必填，手机号）
    private String driver_phone;
    // （必填，验证码）
    private String code;
    // （必填，密码）
    private String driver_password;
    // （必填，司机姓）
    private String driver_surname;
    // （必填，司机名）
    private String driver_name;
    // （必填，司机地区）
    private String driver_area;
    // （必填，司机所属公司）
    private String driver_company;
    /**
     * Any int is accepted with no check; it is the constructor's last argument.
     */
    private int sex;
    // （必填，车牌号）
    private String number_plate;
    // （驾驶证正面照）
    private String image0;
    // （身份证正面照）
    private String image1;
    // （身份证反面照）
    private String image2;
    // （手持身份证照）
    private String image3;
    // （车前方照）
    private String image4;

    /**
     * Plain int flag set through the constructor's twelfth argument or setUpdate; no logic here
     * reads it.
     */
    private int update;

    /**
     * Leaves every field null or 0, so callers fill it through the setters.
     */
    public Registered() {
    }

    /**
     * Argument order differs from field order: recommend_code comes fourth and driver_idcard
     * sixth, with update and sex last. Since most parameters are Strings, a swapped argument still
     * compiles, so check the order at each call. image1 to image4 stay null until their setters
     * run.
     */
    public Registered(String driver_phone, String code,
                      String driver_password, String recommend_code,
                      String driver_surname, String driver_idcard,
                      String driver_name, String driver_area,
                      String driver_company, String number_plate,
                      String image0, int update, int sex) {
        // Calls Object's constructor; it has no effect on the fields.
        super();

        this.driver_phone = driver_phone;
        this.code = code;
        this.driver_password = driver_password;
        this.recommend_code = recommend_code;
        this.driver_surname = driver_surname;
        this.driver_idcard = driver_idcard;
        this.driver_name = driver_name;
        this.driver_area = driver_area;
        this.driver_company = driver_company;
        this.number_plate = number_plate;
        this.image0 = image0;
        this.update = update;
        this.sex = sex;
    }

    @Override
    public String toString() {
        // Prints image0 to image3 and masks the password and the verification code; it leaves out the ID
        // card number, sex, image4 and update.
        return "Registered{" +
                "driver_phone='" + driver_phone + '\'' +
                ", code='***'" +
                ", driver_password='***'" +
                ", recommend_code='" + recommend_code + '\'' +
                ", driver_surname='" + driver_surname + '\'' +
                ", driver_name='" + driver_name + '\'' +
                ", driver_area='" + driver_area + '\'' +
                ", driver_company='" + driver_company + '\'' +
                ", number_plate='" + number_plate + '\'' +
                ", image0='" + image0 + '\'' +
                ", image1='" + image1 + '\'' +
                ", image2='" + image2 + '\'' +
                ", image3='" + image3 + '\'' +
                '}';
    }

    public String getDriver_idcard() {
        return driver_idcard;
    }

    public void setDriver_idcard(String driver_idcard) {
        this.driver_idcard = driver_idcard;
    }

    public String getRecommend_code() {
        return recommend_code;
    }

    public void setRecommend_code(String recommend_code) {
        this.recommend_code = recommend_code;
    }

    public String getDriver_phone() {
        return driver_phone;
    }

    public void setDriver_phone(String driver_phone) {
        this.driver_phone = driver_phone;
    }

    /**
     * Returns the verification code unmasked.
     */
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Returns the stored password as given; only toString hides it.
     */
    public String getDriver_password() {
        return driver_password;
    }

    public void setDriver_password(String driver_password) {
        this.driver_password = driver_password;
    }

    public String getDriver_surname() {
        return driver_surname;
    }

    public void setDriver_surname(String driver_surname) {
        this.driver_surname = driver_surname;
    }

    public String getDriver_name() {
        return driver_name;
    }

    public void setDriver_name(String driver_name) {
        this.driver_name = driver_name;
    }

    public String getDriver_company() {
        return driver_company;
    }

    public String getDriver_area() {
        return driver_area;
    }

    public void setDriver_area(String driver_area) {
        this.driver_area = driver_area;
    }

    public void setDriver_company(String driver_company) {
        this.driver_company = driver_company;
    }

    public int getSex() {
        return sex;
    }

    /**
     * Takes any int; nothing checks the range.
     */
    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getNumber_plate() {
        return number_plate;
    }

    public void setNumber_plate(String number_plate) {
        this.number_plate = number_plate;
    }

    public String getImage0() {
        return image0;
    }

    /**
     * Overwrites the photo reference the constructor set; image0 is the only photo the constructor
     * takes.
     */
    public void setImage0(String image0) {
        this.image0 = image0;
    }

    public String getImage1() {
        return image1;
    }

    /**
     * image1 to image3 are filled only through these setters, as the constructor does not take
     * them.
     */
    public void setImage1(String image1) {
        this.image1 = image1;
    }

    public String getImage2() {
        return image2;
    }

    public void setImage2(String image2) {
        this.image2 = image2;
    }

    public String getImage3() {
        return image3;
    }

    public void setImage3(String image3) {
        this.image3 = image3;
    }

    public String getImage4() {
        return image4;
    }

    /**
     * image4 is never set by the constructor, so this setter is the only way to fill it.
     */
    public void setImage4(String image4) {
        this.image4 = image4;
    }

    public int getUpdate() {
        return update;
    }

    /**
     * Overwrites the value passed to the constructor; no other state changes.
     */
    public void setUpdate(int update) {
        this.update = update;
    }

}
