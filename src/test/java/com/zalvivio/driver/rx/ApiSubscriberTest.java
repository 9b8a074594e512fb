/*
 * Runs results through ResponseTransformer into an HttpSubscriber that records every value and
 * error in seen, then checks how a failure is handled. An ordinary failure status arrives
 * unchanged through onNext and a transport error arrives through onError; in both cases the cached
 * token is kept and no screen opens. An authorization error instead arrives as an ApiException,
 * empties both cached tokens and opens the login screen, and a token-error status handed straight
 * to ApiSubscriber.onNext empties the user token too.
 */
package com.zalvivio.driver.rx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.zalvivio.driver.data.model.TimeStemp_Bean;
import com.zalvivio.frame1.BaseApplication;
import com.zalvivio.frame1.data.model.BaseResult;
import com.zalvivio.frame1.util.TokenCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ApiSubscriberTest {

    private Application app;
    private final List<Object> seen = new ArrayList<>();

    @Before
    public void setUp() {
        // Any work scheduled on the io scheduler runs at once on the test thread, so results are
        // ready when the looper is idled; tearDown resets the hook for other tests.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        app = RuntimeEnvironment.getApplication();
        // Non-empty tokens, so a test can tell whether handling a result emptied them.
        TokenCache.API_USER_TOKEN.putValue("user-token", app);
        TokenCache.API_ACCESS_TOKEN.putValue("access-token", app);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private TimeStemp_Bean result(String status) {
        TimeStemp_Bean bean = new TimeStemp_Bean();
        bean.statusCode = status;
        bean.errorMsg = "status " + status;
        return bean;
    }

    private void call(Observable<TimeStemp_Bean> source) {
        source.compose(new ResponseTransformer<TimeStemp_Bean>()).subscribe(new HttpSubscriber<TimeStemp_Bean>() {
            @Override
            public void onNext(TimeStemp_Bean bean) {
                // Calls super first so the subscriber's own handling, such as signing out, happens
                // before the record is added.
                super.onNext(bean);
                seen.add(bean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                seen.add(e);
            }
        });
        // Delivers anything posted to the main thread before the caller reads seen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void failuresOtherThanTheTokenReachTheCallerAndKeepTheSession() {
        TimeStemp_Bean failed = result("20001");
        call(Observable.just(failed));
        call(Observable.<TimeStemp_Bean>error(new IOException("offline")));
        assertSame(failed, seen.get(0));
        assertEquals("offline", ((Throwable) seen.get(1)).getMessage());
        assertEquals("user-token", TokenCache.API_USER_TOKEN.getValue(app));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void anExpiredTokenSignsTheDriverOut() {
        call(Observable.just(result(BaseResult.AUTHORIZE_ERROR)));
        assertEquals(BaseResult.AUTHORIZE_ERROR, ((ApiException) seen.get(0)).getCode());
        assertEquals("", TokenCache.API_USER_TOKEN.getValue(app));
        assertEquals("", TokenCache.API_ACCESS_TOKEN.getValue(app));
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(ApiSubscriber.LOGIN_ACTIVITY, login.getComponent().getClassName());

        TokenCache.API_USER_TOKEN.putValue("user-token", app);
        // No transformer here: the plain subscriber's onNext alone reacts to a token-error status.
        new ApiSubscriber<BaseResult>().onNext(result(BaseResult.TOKEN_ERROR));
        assertEquals("", TokenCache.API_USER_TOKEN.getValue(app));
    }
}
