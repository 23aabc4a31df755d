/* Plain stand-in for the Baidu Map SDK's search (com.baidu.mapapi.search), written from the app's callers: the description of a point. */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {

    /** The administrative parts of an address. */
    public static class AddressComponent {
        public String province = "";
        public String city = "";
        public String district = "";
    }

    private String address = "";
    private final AddressComponent addressDetail = new AddressComponent();

    public String getAddress() {
        return address;
    }

    void setAddress(String address) {
        this.address = address;
    }

    public String getSematicDescription() {
        return "";
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }
}
