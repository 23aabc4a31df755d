/*
 * Plain stand-in for the Baidu Map SDK's SuggestionSearch (com.baidu.mapapi.search.sug), written
 * from the app's callers. There is no place data here: the suggestion for typed text is that text
 * itself, in the option's city, under a uid that PoiSearch can detail (its address is the city
 * followed by the text). Empty text gets RESULT_NOT_FOUND and no suggestions. The answer arrives
 * later on the main thread, unless destroy() came first.
 */
package com.baidu.mapapi.search.sug;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class SuggestionSearch {

    private static final String UID_PREFIX = "typed:";

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGetSuggestionResultListener listener;
    private boolean destroyed;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        final OnGetSuggestionResultListener target = listener;
        if (target == null) {
            return false;
        }
        String keyword = option.keyword == null ? "" : option.keyword.trim();
        String city = option.city == null ? "" : option.city;
        List<SuggestionResult.SuggestionInfo> suggestions = new ArrayList<>();
        if (!keyword.isEmpty()) {
            SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
            info.key = keyword;
            info.uid = UID_PREFIX + Uri.encode(city) + "/" + Uri.encode(keyword);
            suggestions.add(info);
        }
        final SuggestionResult result = new SuggestionResult(suggestions);
        if (suggestions.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    target.onGetSuggestionResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
    }

    /** The address of a place suggested here (city then text), or null for any other uid. */
    public static String addressOf(String uid) {
        if (TextUtils.isEmpty(uid) || !uid.startsWith(UID_PREFIX)) {
            return null;
        }
        String[] parts = uid.substring(UID_PREFIX.length()).split("/", 2);
        return parts.length == 2 ? Uri.decode(parts[0]) + Uri.decode(parts[1]) : null;
    }
}
