/*
 * Holds four int amounts, cash, aliPay, weChat and creditMoney, beside a respMsg/respCode pair,
 * each with a plain getter and setter. No accessor computes anything from the others. Because the
 * amounts are int, they hold whole numbers only and read 0 until set.
 */
package com.bean.my;

public class GetBusinessMoneyBean {

    private int cash;
    private int aliPay;
    private int weChat;
    private int creditMoney;
    private String respMsg;
    private String respCode;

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

    public int getWeChat() {
        return weChat;
    }

    public void setWeChat(int weChat) {
        this.weChat = weChat;
    }

    public int getAliPay() {
        return aliPay;
    }

    public void setAliPay(int aliPay) {
        this.aliPay = aliPay;
    }

    public int getCash() {
        return cash;
    }

    public void setCash(int cash) {
        this.cash = cash;
    }

    public String getRespCode() {
        return respCode;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }
}
