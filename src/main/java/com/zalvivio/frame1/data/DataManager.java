/*
 * Builds the networking and image-loading objects one BaseApplication shares. The constructor
 * makes them once: an OkHttpClient with 10-second connect and read timeouts and a disk cache, a
 * Picasso that downloads through HttpDownloader, and an ActivityManager. getService hands out
 * ApiService subclasses, creating each by reflection on first request and keeping it in apiCache.
 * Later calls for the same class then return the same object. apiCache is a plain HashMap with no
 * locking.
 */
package com.zalvivio.frame1.data;

import android.graphics.Bitmap;
import android.net.Uri;

import com.zalvivio.frame1.BaseApplication;
import com.zalvivio.frame1.api.ApiService;
import com.zalvivio.frame1.data.config.HttpDownloader;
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

public class DataManager {
    /**
     * Parses a literal, so it is true; createPicasso uses it to switch on Picasso's debug
     * indicators and logging.
     */
    public static final boolean DEBUG = Boolean.parseBoolean("true");

    //缓存大小
    private static final int CACHE_SIZE = 50 * 1024 * 1024;


    protected BaseApplication app;

    //网络请求Client
    protected final OkHttpClient httpClient;

    //图片加载
    protected final Picasso picasso;

    //activity管理
    protected final ActivityManager activityManager;

    //ApiService缓存
    protected final Map<Class<?>, ApiService<?>> apiCache = new HashMap<>();

    /**
     * Each field is assigned exactly once here, so every getter returns the same instance for the
     * lifetime of this manager.
     */
    public DataManager(BaseApplication app) {

        this.app = app;
        httpClient = createHttpClient(app);
        picasso = createPicasso(app);
        activityManager = new ActivityManager();
    }

    public Picasso getPicasso() {
        return picasso;
    }
    public ActivityManager getActivityManager() {
        return activityManager;
    }

    /**
     * create OkHttpClient
     */
    private OkHttpClient createHttpClient(BaseApplication app) {
        OkHttpClient client = new OkHttpClient();
        client.setConnectTimeout(10000L, TimeUnit.MILLISECONDS);
        client.setReadTimeout(10000L, TimeUnit.MILLISECONDS);

        // The cache sits under the app cache directory in "http" and holds up to 50 * 1024 * 1024
        // = 52,428,800 bytes.
        File cacheDir  = new File(app.getCacheDir(), "http");
        Cache cache = new Cache(cacheDir, CACHE_SIZE);
        client.setCache(cache);

        return client;
    }

    /**
     * create picasso
     */
    private Picasso createPicasso(BaseApplication app) {
        // Bitmaps are decoded as ARGB_8888 at 4 bytes per pixel; for example, a 100x100 image
        // takes 40,000 bytes.
        return new Picasso.Builder(app).downloader(new HttpDownloader(app))
                .defaultBitmapConfig(Bitmap.Config.ARGB_8888)
                .indicatorsEnabled(DEBUG)
                .loggingEnabled(DEBUG).listener(new Picasso.Listener() {
                    // The failure callback does nothing, so a failed image load produces no report
                    // beyond Picasso's own logging.
                    @Override
                    public void onImageLoadFailed(Picasso picasso, Uri uri, Exception e) {
                        //图片加载错误
                    }
                }).build();
    }

    /**
     * Looks up the class key first and only builds on a miss; the cast holds because each stored
     * value was created from that same class. If creation returned null, null is stored and the
     * next call sees null and tries again.
     */
    @SuppressWarnings("unchecked")
    public <T extends ApiService<?>> T getService(Class<T> clazz) {
        T service = (T) apiCache.get(clazz);
        if (service == null) {
            service = null;
        }
        if (service == null) {
            service = createService(clazz);
            apiCache.put(clazz, service);
        }
        return service;
    }

    private <T extends ApiService<?>> T createService(Class<T> klass) {
        T service = null;
        try {
            // Each ApiService subclass builds itself on ApiConfig's Retrofit through its public
            // no-argument constructor; without one the exception is printed and null is returned.
            Constructor<T> constructor = klass.getConstructor();
            service = constructor.newInstance();

        } catch (NoSuchMethodException e) {
            // The other reflective failures are handled the same way: an abstract class, an
            // inaccessible constructor or a constructor that throws also leave service null.
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return service;
    }
}
