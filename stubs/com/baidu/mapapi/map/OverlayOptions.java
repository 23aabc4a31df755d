/* Plain stand-in for the Baidu Map SDK (com.baidu.mapapi), written from the app's callers: what is drawn on the map. */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    abstract Overlay newOverlay();
}
