/*
 * Static helpers for the AMap maps and navigation SDK. They render text labels into marker
 * bitmaps, request drive routes, and do plane geometry on latitude and longitude. They also parse
 * and format coordinate strings in longitude-then-latitude order, convert GPS coordinates to AMap
 * coordinates, and prompt the user to turn on GPS. Each route method gets the navigator from
 * AMapNavi.getInstance and registers a listener before calling calculateDriveRoute, so the success
 * or failure event reaches that listener. The listener then hands the result to one of the
 * callback interfaces declared below. The methods differ in whether they remove the listener
 * afterwards or leave cleanup to the callback.
 */
package com.zalvivio.driver.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.zalvivio.driver.R;
import com.zalvivio.driver.data.model.Attache;
import com.zalvivio.driver.ui.map.AttacheNaviListener;
import com.zalvivio.driver.ui.map.NaviStatusLogger;
import com.zalvivio.driver.widget.dialog.CommonDialog;
import com.zalvivio.frame1.util.Strings;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>描述：地图工具类</p>
 */
public final class MapUtils {
    public static final String TAG = "MapUtils";

    /**
     * Base tolerance, in degrees, that calculateSlopeDeviation scales by the slope's angle.
     */
    private static final double EPSILON = 1.0E-7D;


    /**
     * Inflates the label layout, sets its text, then measures, lays out and snapshots the view as
     * a Bitmap via the drawing cache.
     */
    public static Bitmap buildPhoneMarker(LayoutInflater inflater, String phoneNumber) {
        View view = inflater.inflate(R.layout.layout_map_location_text, null);
        TextView tv = (TextView) view.findViewById(R.id.map_tips_text);
        if (AppUtils.isMobile(phoneNumber)) {
            // When AppUtils.isMobile accepts the number, the middle is masked: "13812345678"
            // becomes "138****5678" (first three and last four characters kept). Other input is
            // shown unchanged.
            tv.setText(phoneNumber.substring(0, 3)
                    + "****" + phoneNumber.substring(phoneNumber.length() - 4, phoneNumber.length()));
        } else {
            tv.setText(phoneNumber);
        }
        // UNSPECIFIED specs let the view size itself to its content. The view is never attached to
        // a window, so measure and layout must run by hand before a drawing cache can be built.
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    /**
     * Renders dis into a label with a fixed prefix and a kilometre unit. dis is inserted exactly
     * as given, with no number formatting.
     */
    public static Bitmap buildDistanceMarker(LayoutInflater inflater, String phoneNumber, String dis) {
        LogUtils.debug("-->drawMarkerBitmap2 dis is " + dis);
        View view = inflater.inflate(R.layout.layout_map_location_text, null);
        TextView tv = (TextView) view.findViewById(R.id.map_tips_text);
        if (AppUtils.isMobile(phoneNumber)) {
            tv.setText("距乘客"
                    + dis + "公里");
        } else {
            tv.setText("距乘客"
                    + dis + "公里");
        }
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    /**
     * 计算多条驾车规划路径和长度
     */
    public static void calculateRoutes(Context context, List<NaviLatLng> start, List<NaviLatLng> wayPoint, List<NaviLatLng> end, @NonNull final RouteListCallback callback) {
        // The navigator is an application-wide instance, so this listener removes itself once a
        // route result or failure arrives.
        final AMapNavi navi = AMapNavi.getInstance(context
                .getApplicationContext());
        navi.addAMapNaviListener(new NaviStatusLogger() {


            @Override
            public void onCalculateMultipleRoutesSuccess(int[] ids) {
                // Looks up the path for the first id the SDK reports and uses only that route.
                if (navi.getNaviPaths() != null
                        && navi.getNaviPaths().size() > 0) {
                    AMapNaviPath naviPath = navi
                            .getNaviPaths().get(ids[0]);
                    if (naviPath != null) {
                        // getAllLength is the route length in metres; it is passed as an int
                        // together with the path's coordinate list.
                        int meters = naviPath.getAllLength();
                        List<NaviLatLng> coords = naviPath.getCoordList();
                        callback.onRouteListResult(coords, meters);
                    }

                }
                // Removal happens even when no path was found, and in that case the callback is
                // never called.
                navi.removeAMapNaviListener(this);
            }

            @Override
            public void onGetNavigationText(String text) {
            }

            @Override
            public void updateCameraInfo(com.amap.api.navi.model.AMapNaviCameraInfo[] infos) {
            }

            @Override
            public void onServiceAreaUpdate(com.amap.api.navi.model.AMapServiceAreaInfo[] infos) {
            }

            @Override
            public void onCalculateRouteFailure(int i) {
                navi.removeAMapNaviListener(this);
            }

            @Override
            public void onPlayRing(int i) {
            }
        });
        // The SDK's argument order is start, end, then waypoints, which differs from this method's
        // parameter order. Strategy code 2 is passed unchanged.
        navi.calculateDriveRoute(start, end, wayPoint, 2);
    }

    /**
     * 计算路径
     */
    public static void calculateRoute(Context context, NaviLatLng start, NaviLatLng end, @NonNull final RouteSelectCallback callback) {
        final AMapNavi navi = AMapNavi.getInstance(context
                .getApplicationContext());
        // calculateDriveRoute takes lists, so the single start and end points are wrapped.
        List<NaviLatLng> startList = new ArrayList<NaviLatLng>();
        startList.add(start);
        List<NaviLatLng> endList = new ArrayList<NaviLatLng>();
        endList.add(end);
        // Unlike calculateRoutes, this listener stays registered after it fires; the caller receives
        // the navigator and the ids and must clean up.
        navi.addAMapNaviListener(new NaviStatusLogger() {


            @Override
            public void onCalculateMultipleRoutesSuccess(int[] ids) {
                if (navi.getNaviPaths() != null
                        && navi.getNaviPaths().size() > 0) {
                    AMapNaviPath naviPath = navi
                            .getNaviPaths().get(ids[0]);
                    if (naviPath != null) {
                        // Only the ids and the navigator are handed over; the callback picks the
                        // path itself. A success with a missing first path produces no call.
                        callback.onRouteSelected(ids, navi);
                    }

                }
            }

            @Override
            public void onGetNavigationText(String text) {
            }

            @Override
            public void updateCameraInfo(com.amap.api.navi.model.AMapNaviCameraInfo[] infos) {
            }

            @Override
            public void onServiceAreaUpdate(com.amap.api.navi.model.AMapServiceAreaInfo[] infos) {
            }

            @Override
            public void onCalculateRouteFailure(int i) {
            }

            @Override
            public void onPlayRing(int i) {
            }
        });
        // null means no waypoints.
        navi.calculateDriveRoute(startList, endList, null, 2);
    }

    /**
     * 计算包含途径点的路径
     */
    public static void calculateRouteViaPoint(Context context, NaviLatLng start, NaviLatLng viaPoint, NaviLatLng end, @NonNull final RouteSelectCallback callback) {
        // viaPoint is optional; when it is null an empty waypoint list is sent, and the request
        // becomes a plain two-point route.
        final AMapNavi navi = AMapNavi.getInstance(context
                .getApplicationContext());
        List<NaviLatLng> startList = new ArrayList<>();
        startList.add(start);
        List<NaviLatLng> viaList = new ArrayList<>();
        if (viaPoint != null) {
            viaList.add(viaPoint);
        }
        List<NaviLatLng> endList = new ArrayList<>();
        endList.add(end);
        // Like calculateRoute, this listener is never removed here, and failures are ignored
        // without calling back.
        navi.addAMapNaviListener(new NaviStatusLogger() {


            @Override
            public void onCalculateMultipleRoutesSuccess(int[] ids) {
                if (navi.getNaviPaths() != null
                        && navi.getNaviPaths().size() > 0) {
                    AMapNaviPath naviPath = navi
                            .getNaviPaths().get(ids[0]);
                    if (naviPath != null) {
                        callback.onRouteSelected(ids, navi);
                    }

                }
            }

            @Override
            public void onGetNavigationText(String text) {
            }

            @Override
            public void updateCameraInfo(com.amap.api.navi.model.AMapNaviCameraInfo[] infos) {
            }

            @Override
            public void onServiceAreaUpdate(com.amap.api.navi.model.AMapServiceAreaInfo[] infos) {
            }

            @Override
            public void onCalculateRouteFailure(int i) {
            }

            @Override
            public void onPlayRing(int i) {
            }
        });
        // Strategy code 4 is used here, whereas the sibling methods pass 2.
        navi.calculateDriveRoute(startList, endList, viaList, 4);
    }

    /**
     * 计算两点之间驾车规划路径的长度
     */
    public static void calculateRouteMeters(Context context, NaviLatLng start, NaviLatLng end, final String tag, @NonNull final MeterCallback callback) {
        // Reports the driving length in metres of the first route. tag is handed back unchanged so
        // one callback can tell several requests apart.
        final AMapNavi navi = AMapNavi.getInstance(context.getApplicationContext());
        List<NaviLatLng> startList = new ArrayList<>();
        startList.add(start);
        List<NaviLatLng> endList = new ArrayList<>();
        endList.add(end);
        navi.addAMapNaviListener(new NaviStatusLogger() {

            @Override
            public void onCalculateMultipleRoutesSuccess(int[] ids) {
                if (navi.getNaviPaths() != null
                        && navi.getNaviPaths().size() > 0) {
                    AMapNaviPath naviPath = navi
                            .getNaviPaths().get(ids[0]);
                    if (naviPath != null) {
                        // The int length from getAllLength is widened to double for the callback.
                        double meters = naviPath.getAllLength();
                        LogUtils.debug("-->onCaluteRouteSuccess meter is " + meters);
                        callback.onMeterResult(meters, tag);
                        navi.removeAMapNaviListener(this);
                        // After reporting, the listener is removed and destroy() is called on the
                        // instance obtained from getInstance.
                        navi.destroy();
                    }
                }
            }

            @Override
            public void onGetNavigationText(String text) {
            }

            @Override
            public void updateCameraInfo(com.amap.api.navi.model.AMapNaviCameraInfo[] infos) {
            }

            @Override
            public void onServiceAreaUpdate(com.amap.api.navi.model.AMapServiceAreaInfo[] infos) {
            }

            @Override
            public void onCalculateRouteFailure(int i) {
                // On failure the listener is removed without calling the callback, so the caller
                // gets no result.
                navi.removeAMapNaviListener(this);
            }

            @Override
            public void onPlayRing(int i) {
            }
        });
        navi.calculateDriveRoute(startList, endList, null, 2);
    }

    /**
     * 计算两点间的直线距离
     */
    public static float calculateDistance(LatLng start, LatLng end) {
        // Straight-line distance in metres from AMapUtils; it ignores roads.
        return AMapUtils.calculateLineDistance(start, end);
    }

    /**
     * 计算两点间的规划路径距离
     */
    public static void calculateRouteKilometers(Context context, NaviLatLng start, NaviLatLng end, @NonNull final RouteDistanceCallback callback) {
        // Reports route length in kilometres, rounded to two decimals, or 0.0 on failure. The
        // listener is not removed here; the callback receives the listener and the navigator.
        final AMapNavi navi = AMapNavi.getInstance(context.getApplicationContext());
        List<NaviLatLng> startList = new ArrayList<>();
        startList.add(start);
        List<NaviLatLng> endList = new ArrayList<>();
        endList.add(end);
        navi.addAMapNaviListener(new AttacheNaviListener() {


            @Override
            public void onCalculateMultipleRoutesSuccess(int[] ids) {
                if (navi.getNaviPaths() != null
                        && navi.getNaviPaths().size() > 0) {
                    AMapNaviPath naviPath = navi.getNaviPaths().get(ids[0]);
                    if (naviPath != null) {
                        double meters = naviPath.getAllLength();
                        // Rounds to two decimals: 12345 m gives 12345 / 1000 * 100 = 1234.5,
                        // Math.round gives 1235, and 1235 / 100 gives 12.35 km.
                        float kiloMeters = Math.round(meters / 1000 * 100) / (float) 100;
                        callback.onDistanceResult(kiloMeters, this, navi);
                    }
                }
            }

            @Override
            public void onCalculateRouteFailure(int i) {
                Log.e("MultiAMap", "onCalculateRouteFailure");
                // Failure is reported as 0.0 km through the same callback, so a caller cannot tell
                // it from a zero-length route by the number alone.
                callback.onDistanceResult(0.0f, this, navi);
            }

            @Override
            public void onCalculateRouteSuccess(com.amap.api.navi.model.AMapCalcRouteResult info) {
            }

            @Override
            public void showLaneInfo(com.amap.api.navi.model.AMapLaneInfo info) {
            }

            @Override
            public void showModeCross(com.amap.api.navi.model.AMapModelCross info) {
            }

            @Override
            public void updateIntervalCameraInfo(com.amap.api.navi.model.AMapNaviCameraInfo info, com.amap.api.navi.model.AMapNaviCameraInfo other, int value) {
            }

            @Override
            public void onNaviRouteNotify(com.amap.api.navi.model.AMapNaviRouteNotifyData info) {
            }

            @Override
            public void onGetNavigationText(String text) {
            }

            @Override
            public void updateCameraInfo(com.amap.api.navi.model.AMapNaviCameraInfo[] infos) {
            }

            @Override
            public void onServiceAreaUpdate(com.amap.api.navi.model.AMapServiceAreaInfo[] infos) {
            }

            @Override
            public void onCalculateRouteFailure(com.amap.api.navi.model.AMapCalcRouteResult info) {
            }

            @Override
            public void onPlayRing(int i) {
            }

            @Override
            public void hideModeCross() {
            }
        });
        navi.calculateDriveRoute(startList, endList, null, 2);
    }

    /**
     * Copies latitude and longitude from the search-service point type to the map type.
     */
    public static LatLng toLatLng(@NonNull LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    /**
     * Expects a JSON array of strings in longitude, latitude order: ["116.4","39.9"] gives
     * LatLng(39.9, 116.4).
     */
    public static LatLng parseLatLng(final String json) {
        if (!Strings.isBlank(json)) {
            ArrayList<String> strings = GsonUtils.fromJsonList(json, new TypeToken<ArrayList<String>>() {
            }.getType());
            if (strings != null
                    && strings.size() > 0) {
                // Index 1 is latitude and index 0 is longitude, which reverses the array order
                // into LatLng's constructor order.
                double latitude = Strings.parseDouble(strings.get(1));
                double longitude = Strings.parseDouble(strings.get(0));
                return new LatLng(latitude, longitude);
            }
        }
        // Blank input, or an array that parses to null or empty, falls back to (0, 0).
        return new LatLng(0, 0);
    }

    public static NaviLatLng toNaviLatLng(LatLng point) {
        return new NaviLatLng(point.latitude, point.longitude);
    }

    /**
     * Parses the same longitude-then-latitude array as parseLatLng but wraps the point in a list.
     * The list is empty for blank input and otherwise holds at most one point.
     */
    public static ArrayList<NaviLatLng> parseNaviLatLngList(String json) {
        ArrayList<NaviLatLng> result = new ArrayList<>();
        if (!Strings.isBlank(json)) {
            ArrayList<String> strings = GsonUtils.fromJsonList(json, new TypeToken<ArrayList<String>>() {
            }.getType());
            if (strings != null
                    && strings.size() > 0) {
                double latitude = Strings.parseDouble(strings.get(1));
                double longitude = Strings.parseDouble(strings.get(0));
                NaviLatLng naviLatLng = new NaviLatLng(latitude, longitude);
                result.add(naviLatLng);
            }
        }
        return result;
    }

    /**
     * 返回从起点到终点连线的方向角度
     */
    public static double calculateBearing(LatLng startPoint, LatLng endPoint) {
        // Treats longitude as x and latitude as y. It takes atan of the slope in degrees, adds 180
        // when the direction points into the opposite half-plane, then subtracts 90. Example: from
        // (0,0) to latitude 1, longitude -1, k is -1, so atan gives -45. The product 1 * -1 is
        // negative, so 180 is added to give 135, and subtracting 90 gives 45.
        double k = calculateSlope(startPoint, endPoint);
        if (k == Double.MAX_VALUE) {
            // A vertical line (same longitude) gives the MAX_VALUE sentinel, so the angle is 0
            // when heading to a higher latitude and 180 otherwise.
            return endPoint.latitude > startPoint.latitude ? 0 : 180;
        }
        double angle;
        float addAngle = 0;
        angle = Math.atan(k) / Math.PI * 180;
        // atan only returns -90 to 90; a latitude change whose sign differs from the slope's means
        // the direction points the other way, so 180 is added.
        if ((endPoint.latitude - startPoint.latitude) * k < 0) {
            addAngle = 180;
        }
        angle += addAngle;
        // The final shift of -90 sets where 0 degrees lies: a point to the north-east at 45
        // degrees of slope comes out as -45.
        angle = angle - 90;
        return angle;
    }

    /**
     * Intercept b of the line latitude = k * longitude + b through p.
     */
    public static double calculateIntercept(double k, LatLng p) {
        return p.latitude - k * p.longitude;
    }

    /**
     * Latitude change over longitude change. Equal longitudes return Double.MAX_VALUE, the
     * sentinel that calculateBearing and calculateSlopeDeviation check for.
     */
    public static double calculateSlope(LatLng p1, LatLng p2) {
        if (p2.longitude == p1.longitude) {
            return Double.MAX_VALUE;
        }
        return (p2.latitude - p1.latitude) / (p2.longitude - p1.longitude);
    }

    public static double calculateSlopeDeviation(double k) {
        if (k == Double.MAX_VALUE) {
            return EPSILON;
        }
        // Equals EPSILON times |sin(atan k)|: k = 0 gives 0, k = 1 gives about 7.07e-8, and steep
        // slopes approach EPSILON.
        return Math.abs(EPSILON * k / Math.sqrt(k * k + 1));
    }

    /**
     * Maps strategy codes 0 to 4, 6 and 12 to their string resources.
     */
    public static String getRouteStrategyName(Context context, int strategy) {
        int resId;
        switch (strategy) {
            case 0:
                resId = R.string.route_strategy_0;
                break;
            case 1:
                resId = R.string.route_strategy_1;
                break;
            case 2:
                resId = R.string.route_strategy_2;
                break;
            case 3:
                resId = R.string.route_strategy_3;
                break;
            case 4:
                resId = R.string.route_strategy_4;
                break;
            case 12:
                resId = R.string.route_strategy_12;
                break;
            case 6:
                resId = R.string.route_strategy_6;
                break;
            default:
                resId = 0;
        }
        return context.getResources().getString(resId);
    }

    /**
     * Formats each point as "longitude,latitude", the same order the parse methods expect. Null
     * entries are skipped, and a null or empty list gives an empty result.
     */
    public static ArrayList<String> toLatLngStrings(List<NaviLatLng> points) {
        ArrayList<String> result = new ArrayList<>();
        if (points != null
                && points.size() > 0) {
            for (NaviLatLng point : points) {
                if (point == null) {
                    continue;
                }
                result.add(point.getLongitude() + "," + point.getLatitude());
            }
        }
        return result;
    }

    /**
     * Shows a confirm dialog only when the GPS provider is off; otherwise it does nothing.
     */
    public static void checkGpsEnabled(final Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean enabled = locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!enabled) {
            CommonDialog.Builder dialog = new CommonDialog.Builder(context);
            dialog.setTitle("您还未打开GPS");
            dialog.setMessage("请打开GPS");
            dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // context is cast to Activity here, so when GPS is off and the user confirms,
                    // the caller must have passed an Activity. Request code 0 is used for the
                    // settings screen.
                    Intent intent = new Intent(
                            Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    ((Activity) context).startActivityForResult(intent, 0);
                    dialogInterface.dismiss();
                }
            });

            dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            dialog.build().show();
        }
    }

    ///////////////////////////////////// CallBack /////////////////////////////////////

    public interface RouteListCallback {
        /**
         * Called with the coordinates and length in metres of the first calculated route.
         */
        void onRouteListResult(List<NaviLatLng> coords, int meters);
    }

    public interface RouteSelectCallback {
        /**
         * Receives every returned route id plus the navigator, and is responsible for removing the
         * listener.
         */
        void onRouteSelected(int[] ids, AMapNavi navi);
    }

    public interface RouteDistanceCallback {
        /**
         * kilometers is rounded to two decimals, or 0.0 on failure. l and navi are passed so the
         * receiver can remove the listener.
         */
        void onDistanceResult(float kilometers, AttacheNaviListener l, AMapNavi navi);
    }

    public interface DistanceCallback {
        void onProgress(float current);
    }

    public interface AttacheRouteCallback {
        void onAttacheRoute(Attache attache, NaviStatusLogger l, AMapNavi navi);
    }

    public interface MeterCallback {
        /**
         * meters is the first route's length, and tag is the value given to calculateRouteMeters.
         */
        void onMeterResult(double meters, String tag);
    }

    // GPS 坐标转换为高德坐标，失败时返回原坐标
    public static LatLng convertFromGps(LatLng latLng,final Context context) {

        // A new converter is created per call, with GPS as the source type.
        CoordinateConverter converter  = new CoordinateConverter(context);
        converter.from(CoordinateConverter.CoordType.GPS);
        LatLng desLatLng = null;
        try {
            converter.coord(new DPoint(latLng.latitude, latLng.longitude));
            DPoint dPoint=converter.convert();
            desLatLng = new LatLng(dPoint.getLatitude(), dPoint.getLongitude());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If conversion throws, the input point is returned unconverted.
        return desLatLng != null ? desLatLng : latLng;
    }

    // GPS 坐标集合转换为高德坐标，跳过经纬度为 0 的点
    public static List<LatLng> convertListFromGps(List<LatLng> latLngList,final Context context) {

        // The result can be shorter than the input, because points are skipped and failures are
        // dropped.
        List<LatLng> latLngs = new ArrayList<>();
        for (int i = 0; i < latLngList.size(); i++) {
            // A point is skipped when either coordinate is exactly 0.0, not only when both are.
            if (latLngList.get(i).latitude == 0.0 || latLngList.get(i).longitude == 0.0) {
                continue;
            }

            LatLng latLng = new LatLng(latLngList.get(i).latitude, latLngList.get(i).longitude);

           // A fresh converter is built for every point in the list.
           CoordinateConverter converter  = new CoordinateConverter(context);
            converter.from(CoordinateConverter.CoordType.GPS);
            try {
                converter.coord(new DPoint(latLng.latitude, latLng.longitude));
                DPoint dPoint=converter.convert();
                LatLng desLatLng = new LatLng(dPoint.getLatitude(), dPoint.getLongitude());
                latLngs.add(desLatLng);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return latLngs;
    }

}
