package com.bean.home;

import java.util.List;

/**
 * Reply of the reception list: the names of the staff who can receive a car.
 */
public class JieDaiListBean {

    private String respCode;
    private String respMsg;
    private List<String> receptionList;

    public String getRespCode() {
        return respCode;
    }

    public String getRespMsg() {
        return respMsg;
    }

    public List<String> getReceptionList() {
        return receptionList;
    }
}
