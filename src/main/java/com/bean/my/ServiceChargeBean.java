package com.bean.my;

/**
 * Reply of the withdrawal charge: the charge and the balance left to withdraw, in fen.
 */
public class ServiceChargeBean {

    private String respCode;
    private String respMsg;
    private int serviceCharge;
    private int surplus;

    public String getRespCode() {
        return respCode;
    }

    public String getRespMsg() {
        return respMsg;
    }

    public int getServiceCharge() {
        return serviceCharge;
    }

    public int getSurplus() {
        return surplus;
    }
}
