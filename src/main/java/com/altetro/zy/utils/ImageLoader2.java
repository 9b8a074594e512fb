package com.altetro.zy.utils;

import android.widget.ImageView;

/**
 * Loads a picked image (its file path) into a view, scaled to the size given.
 */
public interface ImageLoader2 {
    void displayImage(ImageView imageView, String path, int width, int height);
}
