/* Plain stand-in for the Baidu Map SDK (com.baidu.mapapi), written from the app's callers: a thing drawn on the map. */
package com.baidu.mapapi.map;

import android.os.Bundle;

public abstract class Overlay {

    /** Nothing here reads the extra info back (there are no marker clicks): it is ignored. */
    public void setExtraInfo(Bundle extraInfo) {
    }
}
