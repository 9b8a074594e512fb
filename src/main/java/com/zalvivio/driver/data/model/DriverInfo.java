/*
 * Driver profile response: a Body with identity, score, car, balance, payment, license and
 * employment fields, each bound to its JSON key by @SerializedName or, where unannotated, by its
 * field name. Success is read from Body.status, which is filled from the JSON key success, so the
 * outer isResultSuccess agrees with result.isResultSuccess whenever result exists. Body adds
 * derived views: a joined full name, a sex label and a resignation check. Body and its Netease_im
 * are inner classes, so Java serialization of them also writes their enclosing objects.
 */
package com.zalvivio.driver.data.model;

import com.zalvivio.frame1.data.model.BaseResult;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DriverInfo extends BaseResult implements Serializable {

    /**
     * Checks for a null result before reading status; a body whose status is anything but 1 counts
     * as failure.
     */
    public boolean isResultSuccess() {
        if (result != null && result.status == 1)
            return true;
        return false;
    }

    /**
     * Being inner, each Body keeps a reference to its DriverInfo, so serializing a Body also
     * writes that DriverInfo and needs it to stay Serializable.
     */
    public class Body implements Serializable{
        @SerializedName(value = "success")
        public int status;

        @SerializedName(value = "user_token")
        public String userToken;

        @SerializedName(value = "driver_cover")
        public String driverCover;

        @SerializedName(value = "driver_surname")
        public String driverSurname;

        @SerializedName(value = "driver_name")
        public String driverName;

        @SerializedName(value = "driver_score")
        public String driverScore;
        @SerializedName(value = "driver_server_score")
        public String driverServerScore;

        @SerializedName(value = "driver_sex")
        public String driverSex;

        @SerializedName(value = "number_plate")
        public String numberPlate;

        @SerializedName(value = "driver_state")
        public int driverState;

        @SerializedName(value = "driver_phone")
        public String driverPhone;

        @SerializedName(value = "driver_id")
        public String driverId;

        @SerializedName(value = "hx_user")
        public String huanXingid;

        @SerializedName(value = "driver_balance")
        public double money;

        @SerializedName(value = "recommendMoney")
        public double recommendMoney;

        @SerializedName(value = "driver_invitecode")
        public String driver_invitecode;

        @SerializedName(value = "cash")
        public double cash;

        @SerializedName(value = "driver_bankCard")
        public String driver_bankCard;

        @SerializedName(value = "message")
        public String message;

        @SerializedName(value = "driver_license")
        public String driver_license;

        @SerializedName(value = "driving_license")
        public String driving_license;

        @SerializedName(value = "operation_license")
        public String operation_license;

        @SerializedName(value = "car_photo")
        public String car_photo;

        @SerializedName(value = "online_amount")
        public double online_amount;

        @SerializedName(value = "onlinepayment_state")
        public int onlinepayment_state;

        @SerializedName(value = "goCar")
        public String goCar;

        @SerializedName(value = "online")
        public String online;

        @SerializedName(value = "wx_img")
        public String wxImg;

        @SerializedName(value = "ali_img")
        public String aliImg;

        /**
         * Unannotated, so it binds to a key with its own name, defaultCode, and stays 0 when
         * absent.
         */
        public int defaultCode;

        /**
         * These package-private fields have no setters; outside this package they are read only
         * through their getters.
         */
        String address_id;//所在区域

        String driver_city;

        String company;

        String driver_idcard;


        public String getToday_order_count() {
            return today_order_count;
        }

        public String getToday_order_amount() {
            return today_order_amount;
        }

        public String today_order_count;
        public String today_order_amount;

        public int bind_car_num;

        /**
         * usable_cash is text while cash is a double, so the two cannot be compared without
         * parsing.
         */
        public String usable_cash;

        Netease_im netease_im;

        private int job_status; //司机是否在职(1未离职，0离职)


        public String getAddress_id() {
            return address_id;
        }

        public Netease_im getNetease_im() {
            return netease_im;
        }

        public String getDriver_city() {
            return driver_city;
        }

        public String getCompany() {
            return company;
        }

        public String getDriver_idcard() {
            return driver_idcard;
        }

        /**
         * Inner class of Body, holding an id and token pair readable only through getters.
         */
        public class Netease_im implements Serializable{

            String im_id;

            String im_token;

            public String getIm_id() {
                return im_id;
            }

            public String getIm_token() {
                return im_token;
            }
        }

        public int getJob_status() {
            return job_status;
        }

        /**
         * True only for job_status 0, which is also the value when the key never arrived, so a
         * body without job_status reads as resigned.
         */
        public boolean isDimisson() {
            return job_status == 0;
        }

        /**
         * Joins surname and given name with no separator, e.g. "A" and "B" give "AB"; a null part
         * appears as the text null.
         */
        public String getDriverName(){
            return driverSurname + driverName;
        }

        /**
         * Reads this body's own status, the same value the enclosing response checks.
         */
        public boolean isResultSuccess() {
            return status == 1;
        }

        /**
         * Maps driverSex "1" to one fixed label and "0" to the other; because the constant is the
         * receiver, null or any other value returns the empty string instead of throwing.
         */
        public String getSex() {
            String str = "";
            if ("1".equalsIgnoreCase(this.driverSex)) {
                str = "男";
            } else if ("0".equalsIgnoreCase(this.driverSex)) {
                str = "女";
            }
            return str;
        }

        public String getCompany_id() {
            return company_id;
        }

        /**
         * Declared after its getter; field order does not matter to the getter or to toString.
         */
        String company_id;

        /**
         * Prints each scalar field of Body; the nested netease_im is left out.
         */
        @Override
        public String toString() {
            return "Body{" +
                    "status=" + status +
                    ", userToken='" + userToken + '\'' +
                    ", driverCover='" + driverCover + '\'' +
                    ", driverSurname='" + driverSurname + '\'' +
                    ", driverName='" + driverName + '\'' +
                    ", driverServerScore='" + driverServerScore + '\'' +
                    ", driverScore='" + driverScore + '\'' +
                    ", driverSex='" + driverSex + '\'' +
                    ", numberPlate='" + numberPlate + '\'' +
                    ", driverState=" + driverState +
                    ", driverPhone='" + driverPhone + '\'' +
                    ", driverId='" + driverId + '\'' +
                    ", huanXingid='" + huanXingid + '\'' +
                    ", money=" + money +
                    ", recommendMoney=" + recommendMoney +
                    ", driver_invitecode='" + driver_invitecode + '\'' +
                    ", cash=" + cash +
                    ", driver_bankCard='" + driver_bankCard + '\'' +
                    ", message='" + message + '\'' +
                    ", driver_license='" + driver_license + '\'' +
                    ", driving_license='" + driving_license + '\'' +
                    ", operation_license='" + operation_license + '\'' +
                    ", car_photo='" + car_photo + '\'' +
                    ", online_amount=" + online_amount +
                    ", onlinepayment_state=" + onlinepayment_state +
                    ", goCar='" + goCar + '\'' +
                    ", online='" + online + '\'' +
                    ", wxImg='" + wxImg + '\'' +
                    ", aliImg='" + aliImg + '\'' +
                    ", defaultCode=" + defaultCode +
                    ", address_id='" + address_id + '\'' +
                    ", driver_city='" + driver_city + '\'' +
                    ", company='" + company + '\'' +
                    ", driver_idcard='" + driver_idcard + '\'' +
                    ", today_order_count='" + today_order_count + '\'' +
                    ", today_order_amount='" + today_order_amount + '\'' +
                    ", bind_car_num=" + bind_car_num +
                    ", usable_cash='" + usable_cash + '\'' +
                    ", job_status=" + job_status +
                    ", company_id='" + company_id + '\'' +
                    '}';
        }
    }

    /**
     * The annotation names the key result explicitly, matching the field name.
     */
    @SerializedName(value = "result")
    public Body result;
}
