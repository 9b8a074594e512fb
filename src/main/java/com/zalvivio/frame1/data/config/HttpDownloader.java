/*
 * A Picasso downloader built on OkHttpDownloader that rewrites the address before loading. An
 * address not starting with "http" gets a prefix prepended. If the load throws IOException, the
 * trace is printed and null is returned instead of a response.
 */
package com.zalvivio.frame1.data.config;

import android.content.Context;
import android.net.Uri;

import com.squareup.picasso.Downloader;
import com.squareup.picasso.OkHttpDownloader;

import java.io.IOException;

/**
 * 图片下载器, 加载前处理图片地址
 */
public final class HttpDownloader extends OkHttpDownloader {


    private static final String HTTP_PREFIX = "http";

    public HttpDownloader(Context context) {
        super(context);
    }

    @Override
    public Downloader.Response load(Uri url, int networkPolicy) {
        String header = url.toString();

        if (!header.toLowerCase().startsWith(HTTP_PREFIX)) {
            //地址不以http开头时, 在前面拼接前缀(当前为空)
            header = "" + header;
        }

        try {
            return super.load(Uri.parse(header), networkPolicy);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
