/*
 * Draws one square marker bitmap for a driving event: a disc filled with the type's colour, with
 * the type's one-character label in white at its centre. The event type is an index into two
 * parallel arrays, and any type outside the known range falls back to index 0.
 */
package com.zalvivio.driver.carmanager.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.zalvivio.driver.carmanager.data.CarOrbit_Info;

/**
 * The markers of driving events on a track: a coloured disc with the event's first character
 * (types 1 to 5: 急加速, 急减速, 急刹车, 急转弯, 停留).
 */
public class DrivingMarkerUtil {

    /**
     * LABELS and COLORS are parallel and indexed by the clamped type, 0 to 5, so both must keep
     * six entries in the same order; entry 0 covers unknown types.
     */
    private static final String[] LABELS = {"?", "加", "减", "刹", "转", "停"};
    private static final int[] COLORS = {Color.GRAY, Color.rgb(0xff, 0x7e, 0x00), Color.rgb(0xf4, 0xb4, 0x00),
            Color.rgb(0xe5, 0x39, 0x35), Color.rgb(0x8e, 0x44, 0xad), Color.rgb(0x3f, 0x8c, 0xff)};

    private DrivingMarkerUtil() {
    }

    public static Bitmap createBitmap(CarOrbit_Info.DataBean.DrivingBean driving, Context context) {
        // A type outside 1 to 5, such as 0 or 7, becomes 0, so the array lookups below cannot go
        // out of bounds.
        int type = driving.getType() >= 1 && driving.getType() <= 5 ? driving.getType() : 0;
        float density = context.getResources().getDisplayMetrics().density;
        // The 24 dp side is converted to pixels; at density 2.0 the bitmap is 48 by 48.
        int size = (int) (24 * density);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(COLORS[type]);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(13 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        // drawText places the baseline at y, so the baseline is moved 4.5 dp below the centre to
        // set the 13 dp glyph roughly in the middle of the disc.
        canvas.drawText(LABELS[type], size / 2f, size / 2f + 4.5f * density, paint);
        return bitmap;
    }
}
