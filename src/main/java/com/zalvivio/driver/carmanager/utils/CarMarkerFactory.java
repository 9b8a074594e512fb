/*
 * Builds map marker bitmaps: a coloured dot with a white centre, optionally under a rounded box
 * that carries white plate text. Both public overloads pick a label and a colour and hand them to
 * draw, which sizes the bitmap from the screen density and the measured label width.
 */
package com.zalvivio.driver.carmanager.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.zalvivio.driver.carmanager.data.CarInfo;
import com.zalvivio.driver.carmanager.data.DashBoard_Info;

/**
 * The map markers of the fleet's cars: a car dot, under its plate on the fleet map; red while
 * the car reports alarms.
 */
public class CarMarkerFactory {

    private static final int NORMAL = Color.rgb(0x3f, 0x8c, 0xff);
    private static final int ALARM = Color.rgb(0xe5, 0x39, 0x35);

    private CarMarkerFactory() {
    }

    /** A fleet car with its plate above the dot. */
    public static Bitmap createMarkerBitmap(DashBoard_Info.GpsBean car, Context context) {
        return draw(context, car.getCar_lincense(), NORMAL);
    }

    /** The car of the detail screen, red when it has alarms. */
    public static Bitmap createMarkerBitmap(CarInfo.CarBean car, Context context) {
        // A null or empty alarm message counts as no alarm and gives the normal colour.
        boolean alarm = car.getAlarm_msg() != null && !car.getAlarm_msg().isEmpty();
        // A null label makes draw produce only the dot, with no label box.
        return draw(context, null, alarm ? ALARM : NORMAL);
    }

    private static Bitmap draw(Context context, String label, int color) {
        float density = context.getResources().getDisplayMetrics().density;
        float radius = 10 * density;
        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        text.setTextSize(12 * density);
        text.setColor(Color.WHITE);
        text.setTextAlign(Paint.Align.CENTER);
        // The box is the text width plus 12 dp of padding, 6 dp on each side; without a label both
        // label sizes are 0.
        float labelWidth = label == null ? 0 : text.measureText(label) + 12 * density;
        float labelHeight = label == null ? 0 : 20 * density;
        // The width is the wider of the dot (plus 2 px) and the box. At density 2.0 the radius is
        // 20 px, so the dot needs 42; a 60 px plate gives a 84 px box, so width is 84 and height
        // is 40 + 40 + 2 = 82.
        int width = (int) Math.max(2 * radius + 2, labelWidth);
        int height = (int) (labelHeight + 2 * radius + 2);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        fill.setColor(color);
        if (label != null) {
            // The box ends 2 dp above labelHeight, which leaves a gap between the box and the dot;
            // the text baseline sits 7 dp above labelHeight.
            canvas.drawRoundRect(new RectF(0, 0, width, labelHeight - 2 * density), 4 * density, 4 * density, fill);
            canvas.drawText(label, width / 2f, labelHeight - 7 * density, text);
        }
        // The dot's centre is one radius below the label area; with no label it sits at the radius
        // itself.
        canvas.drawCircle(width / 2f, labelHeight + radius, radius, fill);
        fill.setColor(Color.WHITE);
        // The white centre is drawn with the same paint after a colour change; a 20 px radius
        // gives an 8 px inner circle.
        canvas.drawCircle(width / 2f, labelHeight + radius, radius / 2.5f, fill);
        return bitmap;
    }
}
