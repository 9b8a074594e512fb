package com.altetro.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads one banner image (a URL, file or resource, as the app gives it) into its view.
 */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    /**
     * Override to use another view type; the banner then sets its scale type and click listener.
     */
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
