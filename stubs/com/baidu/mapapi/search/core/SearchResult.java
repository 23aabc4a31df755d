/* Plain stand-in for the Baidu Map SDK's search (com.baidu.mapapi.search), written from the app's callers: the outcome shared by all search results. */
package com.baidu.mapapi.search.core;

public class SearchResult {

    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND
    }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
