package com.zalvivio.driver.data.model;

/**
 * The type code of an IM text message, read before the message is parsed into its own model.
 */
public class BaseEaseMobBody {
    /**
     * Is 0 when the message text has no type field, as an int defaults to 0.
     */
    public int type;
}
