/*
 * Collects a status code and message, store and business details, staff fields, a token and vip
 * fields as independent values with plain accessors. Nothing is validated or converted.
 */
package com.bean.login;

public class LoginResponseBean {
    private String storeName;
    /**
     * rate and businessId are int and start at 0, so a missing value reads back as 0; every other
     * field is a String that stays null until set.
     */
    private int rate;
    private String businessName;
    /**
     * businessStaffId is a String while businessId is an int; the two are stored separately and
     * nothing here checks that they belong together.
     */
    private String businessStaffId;
    private int businessId;
    private String businessFrost;
    private String respCode;
    private String doorwayImage;
    private String respMsg;
    /**
     * businessAudit and businessFrost are Strings rather than booleans, so callers must compare
     * their states as text.
     */
    private String businessAudit;
    /**
     * The token is stored and returned unchanged, and this class keeps no other copy, so it lasts
     * only as long as this instance is referenced unless a caller copies it out.
     */
    private String token;
    private String position;
    private String loginType;
    private String staffName;
    private String root;
    /**
     * vipEndTime and vip are plain Strings, so no date parsing or flag conversion happens here;
     * expiry checks or flag tests must parse them where they are used.
     */
    private String vipEndTime;
    private String vip;

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getVipEndTime() {
        return vipEndTime;
    }

    public void setVipEndTime(String vipEndTime) {
        this.vipEndTime = vipEndTime;
    }

    public String getRoot() {
        return root;
    }

    public void setRoot(String root) {
        this.root = root;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getBusinessStaffId() {
        return businessStaffId;
    }

    public void setBusinessStaffId(String businessStaffId) {
        this.businessStaffId = businessStaffId;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getDoorwayImage() {
        return doorwayImage;
    }

    public void setDoorwayImage(String doorwayImage) {
        this.doorwayImage = doorwayImage;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public int getBusinessId() {
        return businessId;
    }

    public void setBusinessId(int businessId) {
        this.businessId = businessId;
    }

    public String getBusinessFrost() {
        return businessFrost;
    }

    public void setBusinessFrost(String businessFrost) {
        this.businessFrost = businessFrost;
    }

    public String getRespMsg() {
        return respMsg;
    }

    public void setRespMsg(String respMsg) {
        this.respMsg = respMsg;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getBusinessAudit() {
        return businessAudit;
    }

    public void setBusinessAudit(String businessAudit) {
        this.businessAudit = businessAudit;
    }

    public String getRespCode() {
        return respCode;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
