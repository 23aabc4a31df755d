/*
 * Models the membership-product reply: a response code and message, plus a list of products, each
 * with its price, original price, validity and remark. Every field is read-only except isChecked,
 * which is the one value the app changes itself so that a list can mark the product picked.
 */
package com.bean.other;

import java.util.List;

/**
 * Reply of the VIP membership products. Prices are in fen; isChecked is set by the app for the
 * product picked.
 */
public class VIPProductListBean {

    private String respCode;
    private String respMsg;
    private List<ProductListBean> productList;

    public String getRespCode() {
        return respCode;
    }

    public String getRespMsg() {
        return respMsg;
    }

    public List<ProductListBean> getProductList() {
        return productList;
    }

    public static class ProductListBean {

        private String productId;
        /**
         * The value is in fen, so 1990 means 19.90 yuan; divide by 100 for display.
         */
        private int money;
        private int originalPrice;
        private String validity;
        private String remark;
        private int isChecked;

        public String getProductId() {
            return productId;
        }

        public int getMoney() {
            return money;
        }

        public int getOriginalPrice() {
            return originalPrice;
        }

        public String getValidity() {
            return validity;
        }

        public String getRemark() {
            return remark;
        }

        public int getIsChecked() {
            return isChecked;
        }

        public void setIsChecked(int isChecked) {
            this.isChecked = isChecked;
        }
    }
}
