/*
 * Builds one set of networking objects per instance and hands them out: an OkHttpClient with
 * 10-second timeouts and a 50 MB disk cache, a Picasso image loader, and an ActivityManager, all
 * created in the constructor. Service providers are made on demand by getProvider, which checks
 * providerCache and otherwise calls createProvider to construct the requested class reflectively
 * with the application and the shared httpClient, so every provider built here sends its requests
 * through the same client and HTTP cache.
 */
package com.zalvivio.frame.data;

import android.graphics.Bitmap;
import android.net.Uri;

import com.zalvivio.frame1.BaseApplication;
import com.zalvivio.frame.DebugFlags;
import com.zalvivio.frame.data.api.BaseServiceProvider;
import com.zalvivio.frame.data.config.PicassoDownloader;
import com.zalvivio.frame1.util.ActivityManager;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class DataController {

    /**
     * 50 * 1024 * 1024 = 52,428,800 bytes, the size limit given to the OkHttp disk cache in the
     * "http" folder under the app cache directory.
     */
    private static final int DISK_CACHE_SIZE = 50 * 1024 * 1024; // 50MB

    /**
     * Keyed by the concrete provider class passed to getProvider, which fills it lazily.
     */
    protected final Map<Class<?>, BaseServiceProvider<?>> providerCache = new HashMap<>();

    protected final OkHttpClient httpClient;
    protected final Picasso picasso;
    protected final ActivityManager activityManager;
    protected BaseApplication application;

    public DataController(BaseApplication application) {
        this.application = application;
        httpClient = createOkHttpClient(application);
        picasso = createPicasso(application);
        activityManager = new ActivityManager();
    }

    private OkHttpClient createOkHttpClient(BaseApplication app) {
        // Create an OkHttpClient for all of our requests.
        OkHttpClient client = new OkHttpClient();

        // 10000 ms is 10 seconds, used both for opening a connection and for each read.
        long connectTimeout = 10000L;
        long readTimeout = 10000L;
        client.setConnectTimeout(connectTimeout, TimeUnit.MILLISECONDS);// 连接超时
        client.setReadTimeout(readTimeout, TimeUnit.MILLISECONDS);// 读取超时
        // Install an HTTP cache in the application cache directory.
        File cacheDir = new File(app.getCacheDir(), "http");
        Cache okCache = new Cache(cacheDir, DISK_CACHE_SIZE);
        client.setCache(okCache);

        return client;
    }

    private Picasso createPicasso(BaseApplication app) {
        // DebugFlags.DEBUG switches Picasso's on-image source indicators and its logging on or off
        // together.
        Picasso.Builder builder = new Picasso.Builder(app)
                .downloader(new PicassoDownloader(app))
                .defaultBitmapConfig(Bitmap.Config.ARGB_8888)
                .indicatorsEnabled(DebugFlags.DEBUG)
                .loggingEnabled(DebugFlags.DEBUG)
                .listener(new Picasso.Listener() {
                    // Load failures are only logged, and only in debug builds; in other builds
                    // they pass without any output here.
                    @Override public void onImageLoadFailed(Picasso picasso, Uri uri, Exception e) {
                        if (DebugFlags.DEBUG) {
                            Timber.e("Failed to load image\uff1apath = %s", uri);
                        }
                    }
                });

        return builder.build();
    }

    @SuppressWarnings("unchecked")
    private <T extends BaseServiceProvider<?>> T createProvider(Class<T> creatorClass) {
        T provider = null;
        try {
            // The provider class must declare a public constructor taking exactly
            // (BaseApplication, OkHttpClient), since getConstructor only finds public ones; both
            // token providers declare one.
            Constructor<T> constructor = creatorClass.getConstructor(BaseApplication.class, OkHttpClient.class);
            provider = constructor.newInstance(application, httpClient);
        } catch (NoSuchMethodException e) {
            // On any of the four caught reflection failures the stack trace is printed and
            // provider stays null, so the caller receives null.
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return provider;
    }

    public ActivityManager getActivityManager() {
        return activityManager;
    }

    public Picasso getPicasso() {
        return picasso;
    }

    @SuppressWarnings("unchecked")
    public <T extends BaseServiceProvider<?>> T getProvider(Class<T> providerClass) {
        // The unchecked cast holds because this method stores under each class key only the result
        // of createProvider for that same class.
        T p = (T) providerCache.get(providerClass);
        if (p == null) {
            p = null;
        }

        // A miss builds and stores a provider; if the build failed, null is stored and returned,
        // and the next call misses again and retries. For example, two calls with
        // DriverTokenServiceProvider.class return the same instance once the first build
        // succeeded.
        if (p == null) {
            p = createProvider(providerClass);
            providerCache.put(providerClass, p);
        }

        return p;
    }

}
