/* Plain stand-in for the Baidu Map SDK (com.baidu.mapapi), written from the app's callers: the picture of a marker. */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public class BitmapDescriptor {

    final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
