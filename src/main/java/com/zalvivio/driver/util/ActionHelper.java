package com.zalvivio.driver.util;

import android.util.Log;

import com.zalvivio.driver.data.api.DriverInterfaceServie;
import com.zalvivio.driver.data.model.LogUploadResult;
import com.zalvivio.driver.rx.HttpSubscriber;
import com.zalvivio.driver.rx.ResponseTransformer;
import com.zalvivio.frame1.ApiConfig;
import com.zalvivio.frame1.api.ApiService;

import java.util.ArrayList;
import java.util.List;

/**
 * The driver's action log: screens record what the driver does (going on and off line, taking
 * and finishing orders...), and when the app goes to the background the lines gathered so far
 * are uploaded ("upload.log"); lines the server did not take stay for the next upload.
 */
public class ActionHelper {

    private static final String TAG = "ActionHelper";
    private static final String OPERATION = "action";
    private static ActionHelper instance;

    private final List<String> pending = new ArrayList<>();
    private LogUploader uploader;

    private ActionHelper() {
    }

    public static synchronized ActionHelper getInstance() {
        if (instance == null) {
            instance = new ActionHelper();
        }
        return instance;
    }

    /** Keeps one action line for the next upload. */
    public static void record(String action) {
        getInstance().add(action);
    }

    /** Keeps one action line and writes it to the debug log too. */
    public static void logAction(String action) {
        Log.i(TAG, action);
        record(action);
    }

    private synchronized void add(String action) {
        pending.add(action);
    }

    /**
     * Returns a copy, so the upload works on a snapshot while new lines are still recorded.
     */
    synchronized List<String> pendingLines() {
        return new ArrayList<>(pending);
    }

    /** Uploads the lines gathered so far. */
    public void onAppBackground() {
        final List<String> lines = pendingLines();
        // With nothing pending, no request is made.
        if (lines.isEmpty()) {
            return;
        }
        // One uploader is made on first need and reused for later uploads.
        if (uploader == null) {
            uploader = new LogUploader();
        }
        uploader.upload(joinLines(lines), new HttpSubscriber<LogUploadResult>() {
            @Override
            public void onNext(LogUploadResult result) {
                super.onNext(result);
                // Only a successful upload drops lines. After a failure they stay pending until
                // the next call, and nothing retries before then.
                if (result.isSuccess()) {
                    synchronized (ActionHelper.this) {
                        // removeAll drops every equal string, so a line with the same text
                        // recorded during the upload goes too.
                        pending.removeAll(lines);
                    }
                }
            }
        });
    }

    private static String joinLines(List<String> lines) {
        StringBuilder text = new StringBuilder();
        for (String line : lines) {
            // Every line ends with a newline, the last included: ["on", "off"] becomes
            // "on\noff\n".
            text.append(line).append('\n');
        }
        return text.toString();
    }

    private static class LogUploader extends ApiService<DriverInterfaceServie> {
        LogUploader() {
            super(ApiConfig.getBaseUrl(), DriverInterfaceServie.class);
        }

        void upload(String contents, HttpSubscriber<LogUploadResult> subscriber) {
            compositeDisposable.add(service.uploadLog("upload.log", OPERATION, contents)
                    .compose(new ResponseTransformer<LogUploadResult>())
                    .subscribeWith(subscriber));
        }
    }
}
