/*
 * Callback contract reporting a typed success or failure, plus index changes.
 */
package com.zalvivio.driver.ui.account.msg;

public interface MessageCallback<T> {
    void onSuccess(T t);
    void onFailure(T r);
    void onIndexChanged(int index);
}
