/*
 * Plain stand-in for the Baidu Map SDK's MapView (com.baidu.mapapi), written from the app's
 * callers: no map tiles. It shows a solid colour with the markers' pictures (or a dot) at their
 * points and the centre's coordinates; dragging moves the centre, and a tap calls the map's touch
 * and click listeners with the point under the finger (a flat projection around the centre).
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.baidu.mapapi.model.LatLng;

import java.util.Locale;

/**
 * Pinch and rotate gestures do nothing in this stub, unlike the SDK's map view, which zooms and
 * turns the map under them.
 */
public class MapView extends View {

    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private float downX, downY, lastX, lastY;
    private boolean dragged;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * Empty in this stub, while the SDK's map view resumes drawing the map in onResume and stops
     * drawing it in onPause.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * Only the overlays are dropped here; the SDK's onDestroy releases the whole map view and what
     * it holds.
     */
    public void onDestroy() {
        map.overlays.clear();
    }

    /** The point under the screen position (x, y). */
    LatLng fromScreen(float x, float y) {
        double dpp = map.degreesPerPixel();
        return new LatLng(map.target.latitude - (y - getHeight() / 2f) * dpp,
                map.target.longitude + (x - getWidth() / 2f) * dpp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (map.touchListener != null) {
            map.touchListener.onTouch(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                    dragged = true;
                }
                if (dragged) {
                    double dpp = map.degreesPerPixel();
                    map.target = new LatLng(map.target.latitude + (event.getY() - lastY) * dpp,
                            map.target.longitude - (event.getX() - lastX) * dpp);
                    invalidate();
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragged) {
                    performClick();
                    if (map.clickListener != null) {
                        map.clickListener.onMapClick(fromScreen(event.getX(), event.getY()));
                    }
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(0xE6, 0xEE, 0xDC));
        double dpp = map.degreesPerPixel();
        for (Overlay overlay : map.overlays) {
            if (!(overlay instanceof Marker) || ((Marker) overlay).position == null) {
                continue;
            }
            Marker marker = (Marker) overlay;
            float x = (float) (getWidth() / 2f + (marker.position.longitude - map.target.longitude) / dpp);
            float y = (float) (getHeight() / 2f - (marker.position.latitude - map.target.latitude) / dpp);
            Bitmap icon = marker.icon == null ? null : marker.icon.bitmap;
            if (icon != null && !icon.isRecycled()) {
                canvas.drawBitmap(icon, x - icon.getWidth() / 2f, y - icon.getHeight(), null);
            } else {
                paint.setColor(Color.RED);
                canvas.drawCircle(x, y, 8 * getResources().getDisplayMetrics().density, paint);
            }
        }
        paint.setColor(Color.DKGRAY);
        canvas.drawText(String.format(Locale.US, "%.6f, %.6f", map.target.latitude, map.target.longitude),
                paint.getTextSize() / 2, getHeight() - paint.getTextSize() / 2, paint);
    }
}
