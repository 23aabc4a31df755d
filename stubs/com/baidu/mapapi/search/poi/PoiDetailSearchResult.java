/* Plain stand-in for the Baidu Map SDK's search (com.baidu.mapapi.search), written from the app's callers: the details of the places asked for. */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiDetailInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiDetailSearchResult extends SearchResult {

    private final List<PoiDetailInfo> poiDetailInfoList;

    PoiDetailSearchResult(List<PoiDetailInfo> poiDetailInfoList) {
        this.poiDetailInfoList = poiDetailInfoList;
    }

    public List<PoiDetailInfo> getPoiDetailInfoList() {
        return poiDetailInfoList;
    }
}
