package com.zalvivio.driver.data.model;

import com.zalvivio.frame1.data.model.BaseResult;

/**
 * 添加银行卡的返回; the card number it returns is cached by the caller.
 */
public class AddCardInfo extends BaseResult {
    public Body result;

    /**
     * Only success code 1 counts as success; a missing result body also counts as failure.
     */
    public boolean isResultSuccess() {
        return result != null && result.success == 1;
    }

    public class Body {
        public int success;
        public String driver_bankCard;
    }
}
