/*
 * Carries a respMsg/respCode pair and a list of StockRemovalListBean records, each holding an id,
 * number, time, business id, type, supplier and remark. Both the outer class and the nested record
 * implement Serializable. An instance can therefore go through Java serialization together with
 * its list, as long as the list object itself is serializable. Accessors only read or replace
 * single fields.
 */
package com.bean.my;

import java.io.Serializable;
import java.util.List;

public class ChukuRecordListBean implements Serializable {

    private String respMsg;
    private String respCode;
    /**
     * This field is null until setStockRemovalList is called. The getter hands back this same
     * list, not a copy.
     */
    private List<StockRemovalListBean> StockRemovalList;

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

    public List<StockRemovalListBean> getStockRemovalList() {
        return StockRemovalList;
    }

    public void setStockRemovalList(List<StockRemovalListBean> StockRemovalList) {
        this.StockRemovalList = StockRemovalList;
    }

    /**
     * This class must also stay Serializable. Serializing the outer bean writes each list element,
     * and a non-serializable element would raise NotSerializableException.
     */
    public static class StockRemovalListBean implements Serializable{

        private int stockRemovalId;
        private String stockRemovalNo;
        /**
         * Held as a String, so no date parsing or format check happens here.
         */
        private String stockRemovalTime;
        /**
         * The int ids read 0 when they were never set.
         */
        private int businessId;
        private String stockRemovalType;
        private String supplier;
        private String remark;

        public String getSupplier() {
            return supplier;
        }

        public void setSupplier(String supplier) {
            this.supplier = supplier;
        }

        public int getBusinessId() {
            return businessId;
        }

        public void setBusinessId(int businessId) {
            this.businessId = businessId;
        }

        public String getStockRemovalType() {
            return stockRemovalType;
        }

        public void setStockRemovalType(String stockRemovalType) {
            this.stockRemovalType = stockRemovalType;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getStockRemovalId() {
            return stockRemovalId;
        }

        public void setStockRemovalId(int stockRemovalId) {
            this.stockRemovalId = stockRemovalId;
        }

        public String getStockRemovalTime() {
            return stockRemovalTime;
        }

        public void setStockRemovalTime(String stockRemovalTime) {
            this.stockRemovalTime = stockRemovalTime;
        }

        public String getStockRemovalNo() {
            return stockRemovalNo;
        }

        public void setStockRemovalNo(String stockRemovalNo) {
            this.stockRemovalNo = stockRemovalNo;
        }
    }
}
