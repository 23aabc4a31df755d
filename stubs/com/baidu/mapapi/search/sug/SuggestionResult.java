/* Plain stand-in for the Baidu Map SDK's search (com.baidu.mapapi.search), written from the app's callers: the places suggested for typed text. */
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class SuggestionResult extends SearchResult {

    /** One suggested place. */
    public static class SuggestionInfo {
        public String key;
        public String uid;
        public String address;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getUid() {
            return uid;
        }

        /** Nothing here reads the point back: it is ignored. */
        public void setPt(LatLng pt) {
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }

    private final List<SuggestionInfo> suggestions;

    SuggestionResult(List<SuggestionInfo> suggestions) {
        this.suggestions = suggestions;
    }

    public List<SuggestionInfo> getAllSuggestions() {
        return suggestions;
    }
}
