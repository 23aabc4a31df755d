/*
 * Holds a push-message list reply; respCode and respMsg come from NetRequestCurrencyResponseBean,
 * and each row carries only its message text.
 */
package com.bean.home;

import com.bean.other.NetRequestCurrencyResponseBean;

import java.util.List;

/**
 * Reply of the push-message list.
 */
public class MsgListBean extends NetRequestCurrencyResponseBean {

    private List<MsgItemBean> pushList;

    public List<MsgItemBean> getPushList() {
        return pushList;
    }

    public static class MsgItemBean {

        private String pushContent;

        public String getPushContent() {
            return pushContent;
        }
    }
}
