package com.zalvivio.driver.util;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.zalvivio.driver.R;

/**
 * 通用图片加载缓存配置(glide 框架)
 */
public class ImageOptions {

    /**
     * 用户认证图片专用
     */
    public static RequestOptions createCertificateOptions() {
        // The certificate background drawable is both the placeholder and the error picture.
        return new RequestOptions().centerCrop().placeholder(R.drawable.icon_user_certificate_bg).error(R.drawable.icon_user_certificate_bg).priority(Priority.HIGH); // 优先级 高
    }

    /** The picture as it is (payment codes). */
    public static RequestOptions defaultOptions() {
        return new RequestOptions().fitCenter();
    }

    /** Banner pictures fill their slot. */
    public static RequestOptions bannerOptions() {
        return new RequestOptions().centerCrop();
    }

    /** Pictures of the discover list fill their cell. */
    public static RequestOptions discoverOptions() {
        return new RequestOptions().centerCrop();
    }

    /** The picture decoded at the given size in pixels. */
    public static RequestOptions ofSize(int width, int height) {
        return new RequestOptions().override(width, height);
    }

    /** The picture decoded at the given size and cropped to fill it. */
    public static RequestOptions sizedOptions(int width, int height) {
        return new RequestOptions().override(width, height).centerCrop();
    }
}
