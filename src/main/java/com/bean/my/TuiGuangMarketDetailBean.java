/*
 * A flat holder for one detail response. It covers location fields (province, city, district,
 * longitude, latitude, address), store and business names, image fields, a licence number with
 * start and end times, id image fields, type, receiving, shuttle, store phone, corporateName, and
 * a respMessage/respCode pair. Every value is a String except shopImage, which is an ArrayList of
 * Strings. No accessor converts, validates or derives anything.
 */
package com.bean.my;

import java.util.ArrayList;

public class TuiGuangMarketDetailBean {
    private String province;
    private String city;
    private String district;
    /**
     * Coordinates are kept as Strings, so callers must parse them themselves. A null or
     * non-numeric value passes through unchanged.
     */
    private String longitude;
    private String latitude;
    private String doorwayImage;
    /**
     * This field is named respMessage, not respMsg as in the other beans of this package, so code
     * that reads several of these beans must use the matching getter for each.
     */
    private String respMessage;
    private String address;
    private String corporateName;
    private String idNoFront;
    /**
     * Declared as ArrayList rather than List. The getter returns this same list and the setter
     * keeps the caller's list, so both sides share one object. It is null until set.
     */
    private ArrayList<String>  shopImage;
    private String businessName;
    private String businessLicenseImage;
    private String businessLicenseNo;
    /**
     * The start and end times are plain Strings. Nothing checks their format or that the start
     * comes before the end.
     */
    private String businessEndTime;
    private String type;
    private String idNoBack;
    private String businessStartTime;
    private String receiving;
    private String shuttle;
    private String storePhone;
    private String storeName;
    private String respCode;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getDoorwayImage() {
        return doorwayImage;
    }

    public void setDoorwayImage(String doorwayImage) {
        this.doorwayImage = doorwayImage;
    }

    public String getRespMessage() {
        return respMessage;
    }

    public void setRespMessage(String respMessage) {
        this.respMessage = respMessage;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * The accessor names spell idNofront with a lower-case f, while the field is idNoFront.
     * JavaBeans introspection therefore reports a property called idNofront, whereas field-based
     * access sees idNoFront.
     */
    public String getIdNofront() {
        return idNoFront;
    }

    public void setIdNofront(String idNoFront) {
        this.idNoFront = idNoFront;
    }

    public ArrayList<String> getShopImage() {
        return shopImage;
    }

    public void setShopImage(ArrayList<String> shopImage) {
        this.shopImage = shopImage;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getBusinessLicenseImage() {
        return businessLicenseImage;
    }

    public void setBusinessLicenseImage(String businessLicenseImage) {
        this.businessLicenseImage = businessLicenseImage;
    }

    public String getBusinessLicenseNo() {
        return businessLicenseNo;
    }

    public void setBusinessLicenseNo(String businessLicenseNo) {
        this.businessLicenseNo = businessLicenseNo;
    }

    public String getBusinessEndTime() {
        return businessEndTime;
    }

    public void setBusinessEndTime(String businessEndTime) {
        this.businessEndTime = businessEndTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The same split applies here: the accessors spell idNoback, while the field is idNoBack.
     */
    public String getIdNoback() {
        return idNoBack;
    }

    public void setIdNoback(String idNoBack) {
        this.idNoBack = idNoBack;
    }

    public String getBusinessStartTime() {
        return businessStartTime;
    }

    public void setBusinessStartTime(String businessStartTime) {
        this.businessStartTime = businessStartTime;
    }

    public String getReceiving() {
        return receiving;
    }

    public void setReceiving(String receiving) {
        this.receiving = receiving;
    }

    public String getShuttle() {
        return shuttle;
    }

    public void setShuttle(String shuttle) {
        this.shuttle = shuttle;
    }

    public String getStorePhone() {
        return storePhone;
    }

    public void setStorePhone(String storePhone) {
        this.storePhone = storePhone;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getRespCode() {
        return respCode;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    public String getCorporateName() {
        return corporateName;
    }

    public void setCorporateName(String corporateName) {
        this.corporateName = corporateName;
    }
}
