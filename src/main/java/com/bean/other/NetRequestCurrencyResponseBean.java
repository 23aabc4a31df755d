package com.bean.other;

/**
 * Reply of the requests that answer with respCode and respMsg only. respCode "0" is success.
 */
public class NetRequestCurrencyResponseBean {

    private String respCode;
    private String respMsg;

    public String getRespCode() {
        return respCode;
    }

    public String getRespMsg() {
        return respMsg;
    }
}
