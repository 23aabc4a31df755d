/*
 * Flat staff-detail reply with all fields as Strings, including its own respCode and respMsg.
 */
package com.bean.my;

/**
 * Reply of one staff member. sex "1" is male.
 */
public class YuanGongInfoBean {

    private String respCode;
    private String respMsg;
    /**
     * jobNo is text, so leading zeros survive.
     */
    private String jobNo;
    private String staffName;
    /**
     * Text, so test it with equals, e.g. "1".equals(sex).
     */
    private String sex;
    /**
     * Text: Integer.parseInt("30") gives 30, while a null or blank age would throw
     * NumberFormatException.
     */
    private String age;
    private String cardNo;
    private String staffPhone;
    private String staffAddress;
    private String position;

    public String getRespCode() {
        return respCode;
    }

    public String getRespMsg() {
        return respMsg;
    }

    public String getJobNo() {
        return jobNo;
    }

    public String getStaffName() {
        return staffName;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getStaffPhone() {
        return staffPhone;
    }

    public String getStaffAddress() {
        return staffAddress;
    }

    public String getPosition() {
        return position;
    }
}
