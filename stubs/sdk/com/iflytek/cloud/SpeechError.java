package com.iflytek.cloud;

/**
 * Stand-in for iFlytek's SpeechError: why speaking failed. The silent synthesizer never fails.
 */
public class SpeechError extends Exception {
    public SpeechError(String message) {
        super(message);
    }
}
