/* Plain stand-in for the Baidu location SDK (com.baidu.location), written from the app's callers: receives location reports. */
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
