package com.zalvivio.driver.data.model;

/**
 * The attache of an order-cancel IM message.
 */
public class CancelOrder_Bean {
    /**
     * This field is public and read directly, while the nickname goes through its getter.
     */
    public String order_num;
    private String passenger_nickname;

    public String getPassenger_nickname() {
        return passenger_nickname;
    }
}
