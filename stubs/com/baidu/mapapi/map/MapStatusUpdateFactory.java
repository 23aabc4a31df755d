/* Plain stand-in for the Baidu Map SDK (com.baidu.mapapi), written from the app's callers: makes camera changes. */
package com.baidu.mapapi.map;

public final class MapStatusUpdateFactory {

    private MapStatusUpdateFactory() {
    }

    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status);
    }
}
