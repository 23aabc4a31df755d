package com.bean.home;

import java.util.List;

/**
 * Reply of the push-message list.
 */
public class MsgListBean {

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
