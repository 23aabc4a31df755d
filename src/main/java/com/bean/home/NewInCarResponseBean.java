package com.bean.home;

/**
 * Reply of a new work order (car check-in or car wash): respCode and respMsg only.
 */
public class NewInCarResponseBean {

    private String respCode;
    private String respMsg;

    public String getRespCode() {
        return respCode;
    }

    public String getRespMsg() {
        return respMsg;
    }
}
