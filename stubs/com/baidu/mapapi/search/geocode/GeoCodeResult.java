/* Plain stand-in for the Baidu Map SDK's search (com.baidu.mapapi.search), written from the app's callers: the answer of an address-to-point search (never asked by the app). */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
