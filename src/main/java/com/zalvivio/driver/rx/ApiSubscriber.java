package com.zalvivio.driver.rx;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zalvivio.driver.data.model.ServerModel;
import com.zalvivio.frame1.BaseApplication;
import com.zalvivio.frame1.data.model.BaseResult;
import com.zalvivio.frame1.util.TokenCache;

import io.reactivex.observers.DisposableObserver;

/**
 * The observer of every API call. Subclasses override onNext and onError and call super first:
 * a result or error that says the token is invalid or expired (status 102 or 105) signs the
 * driver out here, clearing the stored tokens and opening the login screen.
 */
public class ApiSubscriber<T> extends DisposableObserver<T> {

    private static final String TAG = "ApiSubscriber";
    static final String LOGIN_ACTIVITY = "com.zalvivio.driver.ui.account.login.LoginActivity";

    @Override
    public void onNext(T t) {
        // Either model family can carry the token status. Signing out here does not stop the
        // subclass, which still handles the value after super returns.
        if ((t instanceof BaseResult && ((BaseResult) t).isTokenError())
                || (t instanceof ServerModel && ((ServerModel) t).isTokenError())) {
            onTokenExpired();
        }
    }

    @Override
    public void onError(Throwable e) {
        Log.e(TAG, "request failed: " + e);
        // Other errors are only logged, and the subclass decides what the driver sees.
        if (e instanceof ApiException && ((ApiException) e).isTokenError()) {
            onTokenExpired();
        }
    }

    @Override
    public void onComplete() {
    }

    protected boolean isNotNull(Object object) {
        return object != null;
    }

    /** Clears the tokens and opens the login screen in a new task. */
    protected void onTokenExpired() {
        Context context = BaseApplication.getInstance();
        TokenCache.API_ACCESS_TOKEN.putValue("", context);
        TokenCache.API_USER_TOKEN.putValue("", context);
        TokenCache.API_SECRET_TOKEN.putValue("", context);
        Intent intent = new Intent().setClassName(context, LOGIN_ACTIVITY);
        // The context is the application, not an activity, so NEW_TASK is required; CLEAR_TASK
        // drops the screens behind login.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
