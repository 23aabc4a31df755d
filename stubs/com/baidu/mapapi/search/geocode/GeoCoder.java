/*
 * Plain stand-in for the Baidu Map SDK's GeoCoder (com.baidu.mapapi.search.geocode), written from
 * the app's callers. There is no address data here: a reverse geocode describes the point by its
 * coordinates ("34.123456,113.654321"), with empty province, city and district and no semantic
 * description; a point that is missing or off the globe gets RESULT_NOT_FOUND. The answer arrives
 * later on the main thread, as a network answer would, even after destroy().
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.Locale;

public class GeoCoder {

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final OnGetGeoCoderResultListener target = listener;
        if (target == null) {
            return false;
        }
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        LatLng point = option.location;
        if (point == null || !(Math.abs(point.latitude) <= 90) || !(Math.abs(point.longitude) <= 180)) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.setAddress(String.format(Locale.US, "%.6f,%.6f", point.latitude, point.longitude));
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                target.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }

    /** Nothing is held; an answer already asked for is still delivered. */
    public void destroy() {
    }
}
