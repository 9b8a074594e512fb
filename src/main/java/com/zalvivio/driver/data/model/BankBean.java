package com.zalvivio.driver.data.model;

/**
 * 银行
 */
public class BankBean {
    private String bank_name;

    public String getBank_name() {
        return bank_name;
    }

    /** The label the bank and outlet pickers show. */
    public String getPickerViewText() {
        // Returns the same value as getBank_name, so a null name gives a null label.
        return bank_name;
    }
}
