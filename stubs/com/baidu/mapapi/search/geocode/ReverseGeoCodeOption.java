/* Plain stand-in for the Baidu Map SDK's search (com.baidu.mapapi.search), written from the app's callers: the point to describe. */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeOption {

    LatLng location;

    public ReverseGeoCodeOption location(LatLng location) {
        this.location = location;
        return this;
    }
}
