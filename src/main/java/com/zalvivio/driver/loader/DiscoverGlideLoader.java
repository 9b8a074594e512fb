/*
 * Banner image loader that hands the path object, whatever its type, to Glide with the discover
 * options and loads the result into the given view.
 */
package com.zalvivio.driver.loader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zalvivio.driver.util.ImageOptions;
import com.altetro.banner.loader.ImageLoader;

public class DiscoverGlideLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).apply(ImageOptions.discoverOptions()).into(imageView);
    }
}
