package com.zalvivio.driver.data.model;

import java.util.List;

/**
 * One province of the bank area tree. The caller turns the list back into JSON and reads the
 * keys "name", "city", "name" and "area", so the field names are those keys.
 */
public class BankArea_Province {
    /**
     * Keep these field names, because renaming one changes the JSON key the caller reads.
     */
    public String name;
    public List<City> city;

    public static class City {
        public String name;
        public List<String> area;
    }
}
