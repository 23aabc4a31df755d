/*
 * Carries a respMsg/respCode pair and a list of EnteringWarehouseListBean records, each with an
 * int id and String number, time and type. The outer class and its records both implement
 * Serializable. A filled instance can go through Java serialization whole, provided the list
 * object itself is serializable.
 */
package com.bean.my;

import java.io.Serializable;
import java.util.List;

public class RukuRecordListBean implements Serializable {

    private String respMsg;
    private String respCode;
    /**
     * The capitalised name is kept as it stands. The field is null until set, and the getter
     * returns it by reference.
     */
    private List<EnteringWarehouseListBean> EnteringWarehouseList;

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

    public List<EnteringWarehouseListBean> getEnteringWarehouseList() {
        return EnteringWarehouseList;
    }

    public void setEnteringWarehouseList(List<EnteringWarehouseListBean> EnteringWarehouseList) {
        this.EnteringWarehouseList = EnteringWarehouseList;
    }

    /**
     * This class must stay Serializable as well, since serializing the outer bean writes every
     * element of the list.
     */
    public static class EnteringWarehouseListBean implements Serializable{

        private int enteringWarehouseId;
        private String enteringWarehouseNo;
        /**
         * Time and type are plain Strings; nothing here parses or checks them.
         */
        private String enteringWarehouseTime;
        private String enteringWarehouseType;

        public int getEnteringWarehouseId() {
            return enteringWarehouseId;
        }

        public void setEnteringWarehouseId(int enteringWarehouseId) {
            this.enteringWarehouseId = enteringWarehouseId;
        }

        public String getEnteringWarehouseTime() {
            return enteringWarehouseTime;
        }

        public void setEnteringWarehouseTime(String enteringWarehouseTime) {
            this.enteringWarehouseTime = enteringWarehouseTime;
        }

        public String getEnteringWarehouseType() {
            return enteringWarehouseType;
        }

        public void setEnteringWarehouseType(String enteringWarehouseType) {
            this.enteringWarehouseType = enteringWarehouseType;
        }

        public String getEnteringWarehouseNo() {
            return enteringWarehouseNo;
        }

        public void setEnteringWarehouseNo(String enteringWarehouseNo) {
            this.enteringWarehouseNo = enteringWarehouseNo;
        }
    }
}
