package com.zalvivio.driver.data.model;

/**
 * 银行网点
 */
public class BankOutlets_Bean {
    private String bank_outlets;
    private String bank_number;

    public String getBank_outlets() {
        return bank_outlets;
    }

    public String getBank_number() {
        return bank_number;
    }

    /** The label the bank and outlet pickers show. */
    public String getPickerViewText() {
        // The label is the outlet name only; bank_number never appears in the picker text.
        return bank_outlets;
    }
}
