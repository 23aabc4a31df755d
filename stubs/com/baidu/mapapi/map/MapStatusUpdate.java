/* Plain stand-in for the Baidu Map SDK (com.baidu.mapapi), written from the app's callers: a change of the map's camera. */
package com.baidu.mapapi.map;

public final class MapStatusUpdate {

    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
