/* Plain stand-in for the Baidu Map SDK (com.baidu.mapapi), written from the app's callers: a point of interest on the map (this stand-in map shows none, so none is ever tapped). */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapPoi {

    private final LatLng position;

    MapPoi(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }
}
