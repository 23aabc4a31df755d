/* Plain stand-in for the Baidu Map SDK's search (com.baidu.mapapi.search), written from the app's callers: which place to detail. */
package com.baidu.mapapi.search.poi;

public class PoiDetailSearchOption {

    String uids;

    public PoiDetailSearchOption poiUids(String uids) {
        this.uids = uids;
        return this;
    }
}
