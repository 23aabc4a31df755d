/*
 * Holds the inherited respCode and respMsg plus one row per user, each with ids, name, phone and
 * plate numbers. Only the row class is Serializable; being static nested, it carries no link to
 * the reply, so a row can be sent alone.
 */
package com.bean.home;

import com.bean.other.NetRequestCurrencyResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the users who reserved one package card; a row travels to the sell screen.
 */
public class TaoCanCardReserveDetailBean extends NetRequestCurrencyResponseBean {

    private List<UserListBean> userList;

    public List<UserListBean> getUserList() {
        return userList;
    }

    public static class UserListBean implements Serializable {

        private int userId;
        /**
         * payCardId is an int here, while TaoCanCardSellListBean keeps its payCardId as text.
         */
        private int payCardId;
        private String nickName;
        private String phone;
        private List<String> carNoList;

        public int getUserId() {
            return userId;
        }

        public int getPayCardId() {
            return payCardId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getPhone() {
            return phone;
        }

        public List<String> getCarNoList() {
            return carNoList;
        }
    }
}
