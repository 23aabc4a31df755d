/* Plain stand-in for the Baidu Map SDK's search (com.baidu.mapapi.search), written from the app's callers: the details of one place. */
package com.baidu.mapapi.search.core;

public class PoiDetailInfo {

    private final String uid;
    private final String address;

    public PoiDetailInfo(String uid, String address) {
        this.uid = uid;
        this.address = address;
    }

    public String getUid() {
        return uid;
    }

    public String getAddress() {
        return address;
    }
}
