package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for iFlytek's SpeechSynthesizer. It speaks nothing: a text "plays" for a time that
 * grows with its length and the "speed" parameter (0-100, default 50), during which isSpeaking is
 * true; the listener hears onSpeakBegin at once and onCompleted(null) at the end, on the main
 * looper. A new text cuts the one playing (its listener is not told), as does stopSpeaking.
 * Initialisation reports success on the main looper after createSynthesizer has returned.
 */
public class SpeechSynthesizer {
    private static final long MS_PER_CHAR_AT_DEFAULT_SPEED = 250;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();
    private Runnable completion;

    private SpeechSynthesizer() {
    }

    public static SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        if (listener != null) {
            synthesizer.handler.post(() -> listener.onInit(0));
        }
        return synthesizer;
    }

    /** A null value removes the parameter; the key "params" with null clears them all. */
    public boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) {
            params.clear();
        } else if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
        return true;
    }

    public int startSpeaking(String text, final SynthesizerListener listener) {
        stopSpeaking();
        int speed = 50;
        try {
            speed = Math.max(1, Integer.parseInt(params.getOrDefault("speed", "50").trim()));
        } catch (NumberFormatException ignored) {
            // keeps the default speed
        }
        // 10 characters at speed 50 play 10 × 250 × 50 / 50 = 2500 ms; at speed 100 they play 1250
        // ms.
        long duration = text.length() * MS_PER_CHAR_AT_DEFAULT_SPEED * 50 / speed;
        completion = () -> {
            completion = null;
            if (listener != null) {
                listener.onSpeakProgress(100, 0, text.length());
                listener.onCompleted(null);
            }
        };
        if (listener != null) {
            listener.onSpeakBegin();
        }
        handler.postDelayed(completion, duration);
        return 0;
    }

    public boolean isSpeaking() {
        return completion != null;
    }

    public void stopSpeaking() {
        if (completion != null) {
            handler.removeCallbacks(completion);
            completion = null;
        }
    }
}
