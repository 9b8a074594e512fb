/*
 * Builds map marker bitmaps. Car icons are chosen by state code and rotated by heading, and event
 * icons are chosen by event type. For GPS cars, a text label is drawn from a layout and stacked
 * above the car icon. Each icon is decoded by createBitmapFromResource and passed through
 * rotateBitmap. For labelled markers, mergeBitmaps draws the label and the icon into a new bitmap
 * and recycles both. Bitmaps handed to mergeBitmaps or rotateBitmap may be recycled and must not
 * be used afterwards. Drawing a label needs the Context to be an Activity.
 */
package com.zalvivio.driver.cst.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalvivio.driver.R;
import com.zalvivio.driver.cst.model.Action_Bean;
import com.zalvivio.driver.cst.model.CarGpsListBean;
import com.zalvivio.driver.cst.model.CarPlate_Bean;
import com.zalvivio.driver.cst.model.Gps_Info;

public class MapBitmapUtil {

    /**
     * Returns null, recycling nothing, when either input is null.
     */
    public static Bitmap mergeBitmaps(Bitmap textBitmap, Bitmap bitmap) {
        if (textBitmap != null && bitmap != null) {
            // The canvas is as wide as the wider input and as tall as both together.
            Bitmap newBmp = Bitmap.createBitmap(Math.max(textBitmap.getWidth(), bitmap.getWidth()), textBitmap.getHeight() + bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(newBmp);
            canvas.drawBitmap(textBitmap, 0, 0, null);
            // The icon sits at x = label width / 2 - 15 and y = label height - 5, overlapping the
            // label's bottom 5 px; a 200x40 label with a 30x30 icon gives a 200x70 canvas with the
            // icon at (85, 35).
            canvas.drawBitmap(bitmap, textBitmap.getWidth() / 2 - 15, textBitmap.getHeight() - 5, null);
            if (!textBitmap.isRecycled()) {
                textBitmap.recycle();
            }
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            return newBmp;
        } else {
            return null;
        }
    }

    /**
     * Decodes the resource and copies it onto a new mutable ARGB_8888 bitmap of the same size.
     */
    public static Bitmap createBitmapFromResource(Context context, int qrID) {

        Bitmap bmp2 = BitmapFactory.decodeResource(context.getResources(), qrID);
        Bitmap bmp = Bitmap.createBitmap(bmp2.getWidth(), bmp2.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        Paint paint = new Paint();
        canvas.drawBitmap(bmp2, 0, 0, paint);
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        Bitmap newBmp = bmp;
        return newBmp;
    }

    public static Bitmap createLocationTextBitmap(LayoutInflater mInflater, String text) {
        View v = mInflater.inflate(R.layout.layout_map_location_text, null);
        TextView text_info = (TextView) v.findViewById(R.id.map_tips_text);
        text_info.setText(text);
        // UNSPECIFIED specs let the inflated view take its own content size, which layout then
        // applies before drawing into the cache.
        v.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        v.layout(0, 0, v.getMeasuredWidth(),
                v.getMeasuredHeight());
        v.buildDrawingCache();
        Bitmap bitmap = v.getDrawingCache();
        return bitmap;
    }

    /**
     * Returns the input unchanged when the angle is 0 or the bitmap is null.
     */
    public static Bitmap rotateBitmap(Bitmap bm, final double matrixValue) {
        if (matrixValue == 0 || bm == null) {
            return bm;
        }
        Matrix matrix = new Matrix();
        // Rotation is about the bitmap's centre; createBitmap enlarges the output to the rotated
        // bounds, so a 40x60 bitmap turned 90 degrees becomes 60x40.
        matrix.setRotate((float) matrixValue, (float) bm.getWidth() / 2,
                (float) bm.getHeight() / 2);
        try {
            Bitmap bmp = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(),
                    bm.getHeight(), matrix, true);
            // The source is recycled only when createBitmap returned a new object; on
            // OutOfMemoryError the unrotated input is returned.
            if (bm != bmp) {
                bm.recycle();
                bm = bmp;
            }
        } catch (OutOfMemoryError ex) {

        }
        return bm;
    }

    public static Bitmap createCarGpsMarker(CarGpsListBean carGpsListBean, Context context) {
        Gps_Info gpsInfo = carGpsListBean.getGps();
        Bitmap resultBitmap = null;
        String licenseNum = carGpsListBean.getCompany();
        Bitmap licenseBitmap = null, carBitmap = null, mergeBitmap = null;
        // The two length checks together cover every length, so any non-null company gives the
        // label "company plate".
        if (licenseNum != null) {
            if (carGpsListBean.getCompany().length() > 2) {
                licenseBitmap = createLocationTextBitmap(((Activity) context).getLayoutInflater(), carGpsListBean.getCompany() + " " + carGpsListBean.getPlateNumber());
            }

            if (carGpsListBean.getCompany() != null && carGpsListBean.getCompany().length() < 3) {
                licenseBitmap = createLocationTextBitmap(((Activity) context).getLayoutInflater(), carGpsListBean.getCompany() + " " + carGpsListBean.getPlateNumber());
            }
        }
        // Codes 0 to 3 each pick an icon; any other code leaves mergeBitmap null, and the method
        // returns null.
        if (gpsInfo.getCarstate() == 1) {//行驶
            carBitmap = createBitmapFromResource(context, R.mipmap.marker_xingshi);
            carBitmap = rotateBitmap(carBitmap, gpsInfo.getHeading());
            mergeBitmap = mergeBitmaps(licenseBitmap, carBitmap);
        }
        if (gpsInfo.getCarstate() == 2) {//停驶
            carBitmap = createBitmapFromResource(context, R.mipmap.marker_tingjiu);
            carBitmap = rotateBitmap(carBitmap, gpsInfo.getHeading());
            mergeBitmap = mergeBitmaps(licenseBitmap, carBitmap);

        }
        if (gpsInfo.getCarstate() == 3) {//故障
            carBitmap = createBitmapFromResource(context, R.mipmap.marker_guzhang);
            carBitmap = rotateBitmap(carBitmap, gpsInfo.getHeading());
            mergeBitmap = mergeBitmaps(licenseBitmap, carBitmap);
        }
        if (gpsInfo.getCarstate() == 0) {//熄火
            carBitmap = createBitmapFromResource(context, R.mipmap.marker_xihuo);
            carBitmap = rotateBitmap(carBitmap, gpsInfo.getHeading());
            mergeBitmap = mergeBitmaps(licenseBitmap, carBitmap);
        }

        resultBitmap = mergeBitmap;
        // Normally mergeBitmaps has already recycled both inputs, so these checks only act when no
        // merge ran or it returned null, for example a null label with a car icon, which recycles
        // the icon here.
        if (licenseBitmap != null && !licenseBitmap.isRecycled()) {
            licenseBitmap.recycle();
        }
        if (carBitmap != null && !carBitmap.isRecycled()) {
            carBitmap.recycle();
        }
        return resultBitmap;
    }

    /**
     * Uses the same state codes and icons as the GPS marker but adds no label; any other code
     * returns null.
     */
    public static Bitmap createCarPlateMarker(CarPlate_Bean carPlateBean, Context context) {
        Bitmap bitmapCar = null;
        if (carPlateBean.getCarState() == 1) {
            bitmapCar = createBitmapFromResource(context, R.mipmap.marker_xingshi);
            bitmapCar = rotateBitmap(bitmapCar, carPlateBean.getHeading());
        }
        if (carPlateBean.getCarState() == 2) {
            bitmapCar = createBitmapFromResource(context, R.mipmap.marker_tingjiu);
            bitmapCar = rotateBitmap(bitmapCar, carPlateBean.getHeading());
        }
        if (carPlateBean.getCarState() == 3) {
            bitmapCar = createBitmapFromResource(context, R.mipmap.marker_guzhang);
            bitmapCar = rotateBitmap(bitmapCar, carPlateBean.getHeading());
        }
        if (carPlateBean.getCarState() == 0) {
            bitmapCar = createBitmapFromResource(context, R.mipmap.marker_xihuo);
            bitmapCar = rotateBitmap(bitmapCar, carPlateBean.getHeading());
        }
        return bitmapCar;
    }

    /**
     * Always uses the state-1 icon, rotated by the heading.
     */
    public static Bitmap createGpsMarker(Gps_Info gps_info, Context context) {
        Bitmap bitmapCar = null;
        bitmapCar = createBitmapFromResource(context, R.mipmap.marker_xingshi);
        bitmapCar = rotateBitmap(bitmapCar, gps_info.getHeading());
        return bitmapCar;
    }
    /**
     * Event types cycle through three icons: 0, 3 and 6 share one, 1 and 4 share another, 2 and 5
     * share the third, and any other type returns null. A rotation of 0 returns the icon
     * unchanged.
     */
    public static Bitmap createActionMarker(Action_Bean action_bean, Context context){
        Bitmap bitmapCar = null;
        if (action_bean.getEventType() == 0){//急加速
            bitmapCar = createBitmapFromResource(context, R.mipmap.icon_carmsg_jijiasu);
            bitmapCar = rotateBitmap(bitmapCar, 0);
        }
        if (action_bean.getEventType() == 1){//急刹车
            bitmapCar = createBitmapFromResource(context, R.mipmap.icon_carmsg_jisha);
            bitmapCar = rotateBitmap(bitmapCar, 0);
        }
        if (action_bean.getEventType() == 2){
            bitmapCar = createBitmapFromResource(context, R.mipmap.icon_carmsg_jizhuanwan);
            bitmapCar = rotateBitmap(bitmapCar, 0);
        }
        if (action_bean.getEventType() == 3){
            bitmapCar = createBitmapFromResource(context, R.mipmap.icon_carmsg_jijiasu);
            bitmapCar = rotateBitmap(bitmapCar, 0);
        }
        if (action_bean.getEventType() == 4){
            bitmapCar = createBitmapFromResource(context, R.mipmap.icon_carmsg_jisha);
            bitmapCar = rotateBitmap(bitmapCar, 0);
        }
        if (action_bean.getEventType() == 5){
            bitmapCar = createBitmapFromResource(context, R.mipmap.icon_carmsg_jizhuanwan);
            bitmapCar = rotateBitmap(bitmapCar, 0);
        }
        if (action_bean.getEventType() == 6){
            bitmapCar = createBitmapFromResource(context, R.mipmap.icon_carmsg_jijiasu);
            bitmapCar = rotateBitmap(bitmapCar, 0);
        }

        return bitmapCar;
    }
}
