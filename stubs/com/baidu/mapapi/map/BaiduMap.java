/*
 * Plain stand-in for the Baidu Map SDK (com.baidu.mapapi), written from the app's callers: the
 * controller of a MapView. It holds the camera and the overlays; the MapView drives its touch and
 * click listeners (a tap becomes the LatLng under the finger).
 */
package com.baidu.mapapi.map;

import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMapTouchListener {
        void onTouch(MotionEvent motionEvent);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        void onMapPoiClick(MapPoi mapPoi);
    }

    private final MapView view;
    final List<Overlay> overlays = new ArrayList<>();
    LatLng target = new LatLng(0, 0);
    float zoom = 12;
    OnMapTouchListener touchListener;
    OnMapClickListener clickListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    /** There is no location layer or other map type here: both are ignored. */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMapType(int mapType) {
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        touchListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.newOverlay();
        overlays.add(overlay);
        view.invalidate();
        return overlay;
    }

    /** Removes every overlay. */
    public void clear() {
        overlays.clear();
        view.invalidate();
    }

    /** Moves the camera at once; a target or zoom that is unset or not finite is left as it was. */
    public void animateMapStatus(MapStatusUpdate update) {
        MapStatus status = update.status;
        if (status.target != null && isFinite(status.target)) {
            target = status.target;
        }
        if (status.zoom >= 0) {
            zoom = status.zoom;
        }
        view.invalidate();
    }

    private static boolean isFinite(LatLng point) {
        return !Double.isNaN(point.latitude) && !Double.isInfinite(point.latitude)
                && !Double.isNaN(point.longitude) && !Double.isInfinite(point.longitude);
    }

    /** Degrees per pixel at the current zoom (256 px tiles covering 360 degrees at zoom 0). */
    double degreesPerPixel() {
        return 360.0 / (256.0 * Math.pow(2, zoom));
    }
}
