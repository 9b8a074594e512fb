/*
 * Mutable holder for one String: getValue, getText and toString all return the same stored value,
 * which may be null.
 */
package com.zalvivio.driver.ui.account.wallet.asset;

public class TextHolder {

    private String value;

    public TextHolder(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getText() {
        return value;
    }

    @Override
    public String toString() {
        return value;
    }
}
