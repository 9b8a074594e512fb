/*
 * Read-only payment notice: package-private fields with getters only, so values come from
 * reflection or same-package code; the total stays a String.
 */
package com.zalvivio.driver.data.model;

public class HxAttachPayResult {
    public String getPassenger_nickname() {
        return passenger_nickname;
    }

    public String getPay_type() {
        return pay_type;
    }

    public String getPay_total() {
        return pay_total;
    }

    String passenger_nickname;//乘客昵称
    String pay_type;//支付方式
    String pay_total;//支付金额

}
