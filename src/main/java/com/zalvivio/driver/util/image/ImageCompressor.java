package com.zalvivio.driver.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.zalvivio.frame1.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Makes a picture small enough to upload: decoded at a reduced size and written as a JPEG in the
 * app's cache.
 */
public class ImageCompressor {

    /** The longer side of a certificate photo after compression, in pixels. */
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    private ImageCompressor() {
    }

    public static File compressImage(Uri uri) throws IOException {
        return compressImageScaled(uri, MAX_SIDE, MAX_SIDE);
    }

    /** Compressed to cover width by height pixels; a size of 0 (a view not yet laid out) means the default. */
    public static File compressImageScaled(Uri uri, int width, int height) throws IOException {
        // Uses the application context, so callers need no Activity.
        Context context = BaseApplication.getInstance();
        // Negative sizes also fall back to MAX_SIDE.
        if (width <= 0 || height <= 0) {
            width = MAX_SIDE;
            height = MAX_SIDE;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // A stream can be read only once, so it is opened twice: once for the bounds and once for
        // the pixels.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        // Example: a 4032x3024 photo against 1280x1280 gives 2, decoding 2016x1512.
        options.inSampleSize = BitmapUtils.sampleSize(options.outWidth, options.outHeight, width, height);
        options.inJustDecodeBounds = false;
        Bitmap bitmap;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        // decodeStream returns null for data it cannot decode; that is reported as an IOException
        // rather than a null file.
        if (bitmap == null) {
            throw new IOException("not a picture: " + uri);
        }
        // The name carries the time in milliseconds, and the file lives in the cache dir.
        File target = new File(context.getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } finally {
            // Recycled even when writing fails, which frees the pixel memory at once.
            bitmap.recycle();
        }
        return target;
    }
}
