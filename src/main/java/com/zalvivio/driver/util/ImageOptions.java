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
        // o, f and h are library methods; the certificate background drawable is passed to both f
        // and h.
        return new RequestOptions().o().f(R.drawable.icon_user_certificate_bg).h(R.drawable.icon_user_certificate_bg).priority(Priority.HIGH); // 优先级 高
    }
}
