/*
 * Collects round-corner settings and freezes them into a Picasso Transformation. build copies the
 * fields into finals, so changing the builder afterwards does not affect transformations already
 * built. The transformation draws the source through a clamped BitmapShader into a new ARGB_8888
 * bitmap, shaped as a rounded rectangle or an oval, and recycles the source.
 */
package com.zalvivio.driver.widget.roundimageview;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Builds the Picasso transformation that rounds a picture's corners, or cuts it to an oval.
 */
public class RoundTransformationBuilder {

    private float cornerRadius;
    private boolean oval;
    /**
     * On by default. The other defaults are radius 0 and no oval, which draw square corners.
     */
    private boolean roundEnabled = true;

    /** Corner radius in pixels. */
    public RoundTransformationBuilder cornerRadius(float radius) {
        this.cornerRadius = radius;
        return this;
    }

    /** Corner radius in dp. */
    public RoundTransformationBuilder cornerRadiusDp(float radius) {
        // Uses the system display density, not a given context's: 8 dp on a density-3.0 screen is
        // 24 px.
        this.cornerRadius = radius * Resources.getSystem().getDisplayMetrics().density;
        return this;
    }

    public RoundTransformationBuilder oval(boolean oval) {
        this.oval = oval;
        return this;
    }

    /** False leaves the picture as it is. */
    public RoundTransformationBuilder roundEnabled(boolean enabled) {
        this.roundEnabled = enabled;
        return this;
    }

    public Transformation build() {
        final float radius = cornerRadius;
        final boolean isOval = oval;
        final boolean enabled = roundEnabled;
        return new Transformation() {
            @Override
            public Bitmap transform(Bitmap source) {
                if (!enabled) {
                    return source;
                }
                // Same size as the source; pixels outside the drawn shape stay transparent.
                Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                RectF rect = new RectF(0, 0, source.getWidth(), source.getHeight());
                Canvas canvas = new Canvas(output);
                // The oval fills the whole bitmap, so a non-square picture becomes an ellipse and
                // the radius is ignored.
                if (isOval) {
                    canvas.drawOval(rect, paint);
                } else {
                    canvas.drawRoundRect(rect, radius, radius, paint);
                }
                // Picasso requires a transformation that returns a new bitmap to recycle the
                // source. The disabled path returns the source itself and so does not recycle it.
                source.recycle();
                return output;
            }

            @Override
            public String key() {
                // Picasso caches results by this key, so every setting that changes the output is
                // in it. Two builders with equal settings share cached results.
                return "round(radius=" + radius + ",oval=" + isOval + ",enabled=" + enabled + ")";
            }
        };
    }
}
