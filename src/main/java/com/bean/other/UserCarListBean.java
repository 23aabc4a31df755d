/*
 * Holds a list of cars, each with a plate number and a VIN, exposed through getters only; no
 * member sets them, so their values come only from whatever fills the fields reflectively.
 */
package com.bean.other;

import java.util.List;

/**
 * Reply of one customer's cars.
 */
public class UserCarListBean extends NetRequestCurrencyResponseBean {

    /**
     * This field has no initializer, so it stays null unless the reply sets it.
     */
    private List<UserCarListItemBean> userCarList;

    public List<UserCarListItemBean> getUserCarList() {
        return userCarList;
    }

    public static class UserCarListItemBean {

        private String carNo;
        private String vin;

        public String getCarNo() {
            return carNo;
        }

        public String getVin() {
            return vin;
        }
    }
}
