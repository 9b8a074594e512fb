/*
 * Loads a string path into an ImageView through Glide, taking the request context from the view
 * itself and applying options built from the requested width and height.
 */
package com.zalvivio.driver.loader;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zalvivio.driver.util.ImageOptions;
import com.altetro.zy.utils.ImageLoader2;

public class SizedImageLoader implements ImageLoader2 {
    @Override
    public void displayImage(ImageView imageView, String path, int width, int height) {
        Glide.with(imageView.getContext())
                .load(path)
                .apply(ImageOptions.sizedOptions(width, height))
                .into(imageView);
    }
}
