package com.zalvivio.driver.util.event;

/**
 * EventBus event: the payment screen is closed.
 */
public class EnabledHolder {
}
