/*
 * Holds the list of business types, each row a moldId and moldName pair; it declares its own
 * respCode and respMsg rather than extending NetRequestCurrencyResponseBean.
 */
package com.bean.login;

import java.util.List;

/**
 * Reply of the business types (molds).
 */
public class RegZhuyingyewuListBean {

    private String respCode;
    private String respMsg;
    private List<MoldListBean> moldList;

    public String getRespCode() {
        return respCode;
    }

    public String getRespMsg() {
        return respMsg;
    }

    public List<MoldListBean> getMoldList() {
        return moldList;
    }

    public static class MoldListBean {

        /**
         * An int, as moldId is in the project and takings replies.
         */
        private int moldId;
        private String moldName;

        public int getMoldId() {
            return moldId;
        }

        public String getMoldName() {
            return moldName;
        }
    }
}
