package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for AMap's navigation engine AMapNavi (no road network here). A drive route runs from
 * the first start point through the way points to the end points in order, one straight leg
 * between each two, its length the sum of the legs; the result reaches the listeners on the main
 * looper, as the engine's would. Emulated navigation drives that length at the emulator speed and
 * then reports arrival; GPS navigation only starts.
 */
public class AMapNavi {
    public static final int GPS = 1;
    public static final int EMULATOR = 2;
    /** Failure code when a start or an end point is missing. */
    public static final int ERROR_NO_POINTS = 6;

    private static AMapNavi instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new CopyOnWriteArrayList<>();
    private final HashMap<Integer, AMapNaviPath> paths = new HashMap<>();
    private int nextRouteId = 1;
    private int selectedRouteId = -1;
    private int emulatorSpeedKmh = 60;
    private Runnable arrival;

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi();
        }
        return instance;
    }

    public void addAMapNaviListener(AMapNaviListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    /**
     * The strategy is ignored here, unlike AMap, which uses it to choose the routes.
     */
    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to,
                                       List<NaviLatLng> wayPoints, int strategy) {
        if (from == null || from.isEmpty() || to == null || to.isEmpty()) {
            handler.post(() -> {
                for (AMapNaviListener l : listeners) {
                    l.onCalculateRouteFailure(ERROR_NO_POINTS);
                }
            });
            return false;
        }
        List<NaviLatLng> coords = new ArrayList<>();
        coords.add(from.get(0));
        if (wayPoints != null) {
            coords.addAll(wayPoints);
        }
        coords.addAll(to);
        float meters = 0;
        for (int i = 1; i < coords.size(); i++) {
            meters += AMapUtils.calculateLineDistance(toLatLng(coords.get(i - 1)), toLatLng(coords.get(i)));
        }
        final int id = nextRouteId++;
        paths.clear();
        paths.put(id, new AMapNaviPath(coords, Math.round(meters)));
        selectedRouteId = id;
        handler.post(() -> {
            for (AMapNaviListener l : listeners) {
                l.onCalculateRouteSuccess();
                l.onCalculateMultipleRoutesSuccess(new int[]{id});
            }
        });
        return true;
    }

    private static LatLng toLatLng(NaviLatLng p) {
        return new LatLng(p.getLatitude(), p.getLongitude());
    }

    public HashMap<Integer, AMapNaviPath> getNaviPaths() {
        return paths;
    }

    public boolean selectRouteId(int id) {
        if (!paths.containsKey(id)) {
            return false;
        }
        selectedRouteId = id;
        return true;
    }

    public void setEmulatorNaviSpeed(int speedKmh) {
        emulatorSpeedKmh = speedKmh;
    }

    public boolean startNavi(int type) {
        AMapNaviPath path = paths.get(selectedRouteId);
        if (path == null) {
            return false;
        }
        stopNavi();
        for (AMapNaviListener l : listeners) {
            l.onStartNavi(type);
        }
        if (type == EMULATOR && emulatorSpeedKmh > 0) {
            arrival = () -> {
                arrival = null;
                for (AMapNaviListener l : listeners) {
                    l.onArriveDestination();
                    l.onEndEmulatorNavi();
                }
            };
            // Only arrival is reported, with no progress on the way. For example, 1000 m at 60
            // km/h arrives after 1000 * 3600 / 60 = 60000 ms.
            handler.postDelayed(arrival, path.getAllLength() * 3600L / emulatorSpeedKmh);
        }
        return true;
    }

    public void stopNavi() {
        if (arrival != null) {
            handler.removeCallbacks(arrival);
            arrival = null;
        }
    }

    /** Ends navigation and drops the listeners and routes; the next getInstance makes a new one. */
    public void destroy() {
        stopNavi();
        listeners.clear();
        paths.clear();
        synchronized (AMapNavi.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
