package com.bean.home;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the purchase-plan list. The list key is capitalised like the sibling
 * RukuRecordListBean; a row travels to the detail screen in an intent.
 */
public class PurchasePlanListBean {

    private String respCode;
    private String respMsg;
    private List<EnteringWarehouseListBean> EnteringWarehouseList;

    public String getRespCode() {
        return respCode;
    }

    public String getRespMsg() {
        return respMsg;
    }

    public List<EnteringWarehouseListBean> getEnteringWarehouseList() {
        return EnteringWarehouseList;
    }

    /**
     * status "0" is a plan still being purchased.
     */
    public static class EnteringWarehouseListBean implements Serializable {

        private int procurementId;
        private String procurementNo;
        private String procurementTime;
        private String status;
        private String supplier;
        private String remark;

        public int getProcurementId() {
            return procurementId;
        }

        public String getProcurementNo() {
            return procurementNo;
        }

        public String getProcurementTime() {
            return procurementTime;
        }

        public String getStatus() {
            return status;
        }

        public String getSupplier() {
            return supplier;
        }

        public String getRemark() {
            return remark;
        }
    }
}
