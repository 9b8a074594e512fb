/*
 * Picasso downloader built on OkHttpDownloader: load converts the request Uri to a string, picks a
 * path depending on whether it starts with http in any letter case, parses that string into a new
 * Uri and passes it on with the unchanged network policy.
 */
package com.zalvivio.frame.data.config;

import android.content.Context;
import android.net.Uri;

import com.squareup.picasso.Downloader;
import com.squareup.picasso.OkHttpDownloader;

import java.io.IOException;

public final class PicassoDownloader extends OkHttpDownloader {

    private final static String URL_PREFIX_LOWER_HTTP = "http";

    public PicassoDownloader(Context context) {
        super(context);
    }

    @Override public Downloader.Response load(Uri uri, int networkPolicy) throws IOException {
        String path = uri.toString();
        String newPath;
        // 对本地或空url进行处理
        if (!path.toLowerCase().startsWith(URL_PREFIX_LOWER_HTTP)) {
            newPath = "" + path;
        } else {
            newPath = path;
        }

        Uri newUri = Uri.parse(newPath);

        return super.load(newUri, networkPolicy);
    }
}
