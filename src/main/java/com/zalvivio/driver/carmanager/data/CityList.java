/*
 * Holds the address entries of the plate-number picker, each with an id and a display name, both
 * strings.
 */
package com.zalvivio.driver.carmanager.data;

/**
 * The cities of the plate-number picker.
 */
public class CityList {

    public static class AddressListBean {
        private String address_id;
        private String address_name;

        public String getAddress_id() {
            return address_id;
        }

        public String getAddress_name() {
            return address_name;
        }
    }
}
