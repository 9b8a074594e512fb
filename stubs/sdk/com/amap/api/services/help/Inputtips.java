package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AMap search's Inputtips. Suggestions come from a place list file (system property
 * {@code amap.places}, by default {@code stubs/places.tsv}: city, name, district, latitude,
 * longitude, tab-separated): the places of the query's city whose name or district holds the typed
 * text. The answer reaches the listener on the main looper with code 1000, or with
 * {@link #CODE_IO_ERROR} and no tips when the list cannot be read.
 */
public class Inputtips {
    public static final int CODE_OK = 1000;
    public static final int CODE_IO_ERROR = 1802;
    private static final int MAX_TIPS = 10;

    private final InputtipsQuery query;
    private InputtipsListener listener;

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int code);
    }

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the SDK, which asks the AMap search service on a worker thread, this reads a local
     * file on the calling thread; only the answer is posted to the main looper.
     */
    public void requestInputtipsAsyn() {
        List<Tip> tips = new ArrayList<>();
        int code = CODE_OK;
        try (BufferedReader in = Files.newBufferedReader(
                Paths.get(System.getProperty("amap.places", "stubs/places.tsv")), StandardCharsets.UTF_8)) {
            String line;
            while ((line = in.readLine()) != null && tips.size() < MAX_TIPS) {
                String[] f = line.split("\t");
                if (f.length < 5 || line.startsWith("#")) {
                    continue;
                }
                boolean inCity = query.city == null || query.city.isEmpty() || f[0].startsWith(query.city);
                if (inCity && (f[1].contains(query.keyword) || f[2].contains(query.keyword))) {
                    tips.add(new Tip(f[1], f[2], new LatLonPoint(Double.parseDouble(f[3]), Double.parseDouble(f[4]))));
                }
            }
        } catch (IOException | NumberFormatException e) {
            tips.clear();
            code = CODE_IO_ERROR;
        }
        final int answer = code;
        if (listener != null) {
            final InputtipsListener l = listener;
            new Handler(Looper.getMainLooper()).post(() -> l.onGetInputtips(tips, answer));
        }
    }
}
