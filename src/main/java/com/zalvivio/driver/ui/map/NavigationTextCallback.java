/*
 * Callback that receives navigation text tagged with an int code, and five code constants numbered
 * 1 through 5.
 */
package com.zalvivio.driver.ui.map;

public interface NavigationTextCallback {
    int CODE_1 = 1;
    int CODE_2 = 2;
    int CODE_3 = 3;
    int CODE_4 = 4;
    int CODE_5 = 5;
    void onNavigationText(int code, String data);
}
