package com.zalvivio.driver.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.zalvivio.driver.widget.roundimageview.RoundTransformationBuilder;

import java.io.File;

/**
 * Loads pictures into image views: from the server through Picasso, and from local files
 * decoded at the size they are shown.
 */
public class BitmapUtils {

    /**
     * No instances; every helper is static.
     */
    private BitmapUtils() {
    }

    /**
     * fit() needs the view's measured size, so Picasso waits until the view is laid out before
     * loading.
     */
    public static void loadUrlInto(Picasso picasso, String url, ImageView imageView) {
        picasso.load(url).fit().centerInside().into(imageView);
    }

    /** A round avatar, sized by the dimension resource. */
    public static void loadRoundHead(Context context, String url, ImageView imageView, int sizeRes) {
        // resizeDimen reads sizeRes as a dimension resource, so both sides get the same pixel size
        // and the centre crop is square before it is rounded.
        Picasso.with(context).load(url)
                .transform(new RoundTransformationBuilder().oval(true).build())
                .resizeDimen(sizeRes, sizeRes).centerCrop()
                .into(imageView);
    }

    /** Shows the file's picture decoded no larger than needed for width by height pixels. */
    public static void loadScaledFile(File file, int width, int height, ImageView imageView) {
        imageView.setImageBitmap(decodeScaled(file.getAbsolutePath(), width, height));
    }

    /** The picture at path, decoded at the largest power-of-two reduction still covering the size. */
    static Bitmap decodeScaled(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the picture's size and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Example: a 4000x3000 file for 1000x700 gives 4, decoding 1000x750.
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight, width, height);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Largest power of two that keeps both sides at or above the requested size. It is 1 when the
     * picture is already smaller, when a requested side is 0 or negative, or when the bounds could
     * not be read.
     */
    static int sampleSize(int outWidth, int outHeight, int width, int height) {
        int sample = 1;
        if (width <= 0 || height <= 0) {
            return sample;
        }
        // Halving must leave both sides still covering the target, so the result never drops below
        // width or height.
        while (outWidth / (sample * 2) >= width && outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        return sample;
    }
}
