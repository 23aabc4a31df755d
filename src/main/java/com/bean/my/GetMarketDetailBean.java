/*
 * Flat store-detail reply whose fields are all Strings, so storePhone keeps any leading zeros. It
 * declares its own respCode and respMsg rather than extending NetRequestCurrencyResponseBean.
 * Nothing here assigns the fields, so a field left unset reads as null.
 */
package com.bean.my;

/**
 * Reply of the store details.
 */
public class GetMarketDetailBean {

    private String respCode;
    private String respMsg;
    private String storeName;
    private String storePhone;
    private String address;
    private String businessName;
    private String type;
    private String doorwayImage;

    public String getRespCode() {
        return respCode;
    }

    public String getRespMsg() {
        return respMsg;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStorePhone() {
        return storePhone;
    }

    public String getAddress() {
        return address;
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getType() {
        return type;
    }

    public String getDoorwayImage() {
        return doorwayImage;
    }
}
