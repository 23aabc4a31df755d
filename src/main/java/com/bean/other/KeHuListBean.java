package com.bean.other;

import java.util.List;

/**
 * Reply of the customer lists: the shop's customers come as userList, the VIP customers as
 * data.list. Both rows are shown by the same adapter, so a userList row is a DataBean.ListBean
 * whose phone is its userPhone.
 */
public class KeHuListBean extends NetRequestCurrencyResponseBean {

    private List<UserListItemBean> userList;
    private DataBean data;

    public List<UserListItemBean> getUserList() {
        return userList;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String userName;
            private String userPhone;

            public String getUserName() {
                return userName;
            }

            public String getUserPhone() {
                return userPhone;
            }
        }
    }

    public static class UserListItemBean extends DataBean.ListBean {

        private String phone;

        public String getPhone() {
            return phone;
        }

        @Override
        public String getUserPhone() {
            return phone;
        }
    }
}
