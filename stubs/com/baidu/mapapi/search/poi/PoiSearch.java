/*
 * Plain stand-in for the Baidu Map SDK's PoiSearch (com.baidu.mapapi.search.poi), written from the
 * app's callers. There is no place data here: only the places this stand-in's SuggestionSearch made
 * from typed text can be detailed, and their address is the city and the typed text; any other uid
 * gets RESULT_NOT_FOUND with an empty list. The answer arrives later on the main thread, unless
 * destroy() came first.
 */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiDetailInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;
    private boolean destroyed;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchPoiDetail(PoiDetailSearchOption option) {
        final OnGetPoiSearchResultListener target = listener;
        if (target == null) {
            return false;
        }
        List<PoiDetailInfo> details = new ArrayList<>();
        String address = SuggestionSearch.addressOf(option.uids);
        if (address != null) {
            details.add(new PoiDetailInfo(option.uids, address));
        }
        final PoiDetailSearchResult result = new PoiDetailSearchResult(details);
        if (details.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    target.onGetPoiDetailResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
    }
}
