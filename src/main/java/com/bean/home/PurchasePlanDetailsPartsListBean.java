/*
 * Wraps a status code and message together with a list of part records, each a static nested bean
 * of text and int fields exposed through plain accessors. The outer bean only stores the list
 * reference; it does not build, sort or filter it.
 */
package com.bean.home;

import java.util.List;

public class PurchasePlanDetailsPartsListBean {
    private String respMsg;
    private String respCode;
    /**
     * Null until setProcuremenPartsList is called, so code that iterates it must handle null as
     * well as an empty list.
     */
    private List<ProcuremenPartsListBean> procuremenPartsList;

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

    /**
     * Returns the stored reference itself, so adding or removing elements through it changes what
     * this bean holds.
     */
    public List<ProcuremenPartsListBean> getProcuremenPartsList() {
        return procuremenPartsList;
    }

    public void setProcuremenPartsList(List<ProcuremenPartsListBean> procuremenPartsList) {
        this.procuremenPartsList = procuremenPartsList;
    }

    /**
     * Declared static so it can be created without an enclosing PurchasePlanDetailsPartsListBean
     * instance, which reflection-based creation through a no-argument constructor relies on.
     */
    public static class ProcuremenPartsListBean {
        private String moldName;
        /**
         * sellingPrice, accessPrice and privateAmount are int and default to 0, so an unset price
         * cannot be told apart from a zero one, and fractions cannot be held.
         */
        private int sellingPrice;
        private String partsCode;
        private String partsUnit;
        /**
         * partsId is an int while partsCode is a String; they are independent fields and nothing
         * here keeps them consistent.
         */
        private int partsId;
        private int accessPrice;
        private String specification;
        private String partsBrand;
        private int privateAmount;
        private String partsName;

        public String getMoldName() {
            return moldName;
        }

        public void setMoldName(String moldName) {
            this.moldName = moldName;
        }

        public int getSellingPrice() {
            return sellingPrice;
        }

        public void setSellingPrice(int sellingPrice) {
            this.sellingPrice = sellingPrice;
        }

        public String getPartsCode() {
            return partsCode;
        }

        public void setPartsCode(String partsCode) {
            this.partsCode = partsCode;
        }

        public String getPartsUnit() {
            return partsUnit;
        }

        public void setPartsUnit(String partsUnit) {
            this.partsUnit = partsUnit;
        }

        public int getPartsId() {
            return partsId;
        }

        public void setPartsId(int partsId) {
            this.partsId = partsId;
        }

        public int getAccessPrice() {
            return accessPrice;
        }

        public void setAccessPrice(int accessPrice) {
            this.accessPrice = accessPrice;
        }

        public String getSpecification() {
            return specification;
        }

        public void setSpecification(String specification) {
            this.specification = specification;
        }

        public String getPartsBrand() {
            return partsBrand;
        }

        public void setPartsBrand(String partsBrand) {
            this.partsBrand = partsBrand;
        }

        public int getPrivateAmount() {
            return privateAmount;
        }

        public void setPrivateAmount(int privateAmount) {
            this.privateAmount = privateAmount;
        }

        public String getPartsName() {
            return partsName;
        }

        public void setPartsName(String partsName) {
            this.partsName = partsName;
        }
    }
}
