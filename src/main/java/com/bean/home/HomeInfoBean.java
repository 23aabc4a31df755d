/*
 * Holds a status code and message plus a set of int counters and amounts. Each value has a plain
 * getter/setter pair with no checks and no derived values.
 */
package com.bean.home;

/**
 * Every int field starts at 0 and both String fields start at null, so a value that was never set
 * reads back the same as a real zero; callers that must tell the two apart need another signal.
 */
public class HomeInfoBean {
    private String respCode;
    private String respMsg;
    
    private int dayWorkSun;
    private int workCar;
    
    private int dayWorkCom;
    private int dayWorkLeave;
    
    /**
     * The three dayMoney fields and creditMoney are int, so they hold whole numbers only, and any
     * fractional amount must be scaled or rounded before a setter is called.
     */
    private int dayMoneyWx;
    private int dayMoneyAli;
    private int dayMoneyXj;
    
    private int creditMoney;

    public int getCreditMoney() {
        return creditMoney;
    }

    public void setCreditMoney(int creditMoney) {
        this.creditMoney = creditMoney;
    }

    public String getRespMsg() {
        return respMsg;
    }

    public void setRespMsg(String respMsg) {
        this.respMsg = respMsg;
    }

    public String getRespCode() {
        return respCode;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    public int getDayWorkSun() {
        return dayWorkSun;
    }

    public void setDayWorkSun(int dayWorkSun) {
        this.dayWorkSun = dayWorkSun;
    }

    public int getWorkCar() {
        return workCar;
    }

    public void setWorkCar(int workCar) {
        this.workCar = workCar;
    }

    public int getDayWorkCom() {
        return dayWorkCom;
    }

    public void setDayWorkCom(int dayWorkCom) {
        this.dayWorkCom = dayWorkCom;
    }

    public int getDayWorkLeave() {
        return dayWorkLeave;
    }

    public void setDayWorkLeave(int dayWorkLeave) {
        this.dayWorkLeave = dayWorkLeave;
    }

    public int getDayMoneyAli() {
        return dayMoneyAli;
    }

    public void setDayMoneyAli(int dayMoneyAli) {
        this.dayMoneyAli = dayMoneyAli;
    }

    public int getDayMoneyWx() {
        return dayMoneyWx;
    }

    public void setDayMoneyWx(int dayMoneyWx) {
        this.dayMoneyWx = dayMoneyWx;
    }

    public int getDayMoneyXj() {
        return dayMoneyXj;
    }

    public void setDayMoneyXj(int dayMoneyXj) {
        this.dayMoneyXj = dayMoneyXj;
    }
    
    
}
