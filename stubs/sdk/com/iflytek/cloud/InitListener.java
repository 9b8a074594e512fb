package com.iflytek.cloud;

/**
 * Stand-in for iFlytek's InitListener: told the synthesizer's start-up code (0 for success).
 */
public interface InitListener {
    void onInit(int code);
}
