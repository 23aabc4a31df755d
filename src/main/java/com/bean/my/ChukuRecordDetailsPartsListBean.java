/*
 * Holds a respMsg/respCode status pair together with a list of PartsListBean rows. Each row
 * describes one part by id, code, name, mold name, unit, brand and specification, plus
 * privateAmount and two prices. The class has no logic of its own: every getter returns the stored
 * value and every setter overwrites it. The bean and its rows therefore hold exactly what the
 * caller last set.
 */
package com.bean.my;

import java.util.List;

public class ChukuRecordDetailsPartsListBean {

    private String respMsg;
    private String respCode;
    /**
     * The capitalised field name is kept as it stands. The field stays null until setPartsList is
     * called, so callers that iterate it must check for null first. The getter returns this same
     * list object rather than a copy, so changes made through it change this bean.
     */
    private List<PartsListBean> PartsList;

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

    public List<PartsListBean> getPartsList() {
        return PartsList;
    }

    public void setPartsList(List<PartsListBean> PartsList) {
        this.PartsList = PartsList;
    }

    /**
     * Static nested, so rows can be created without an outer instance. Unlike the row type in
     * ChukuRecordListBean, it does not implement Serializable.
     */
    public static class PartsListBean {

        private int partsId;
        private String partsCode;
        private String partsName;
        private String moldName;
        private String partsUnit;
        private String partsBrand;
        private String specification;
        /**
         * The int fields default to zero, so an amount or price that was never set reads as 0
         * rather than as missing. Because they are int, they hold whole numbers only.
         */
        private int privateAmount;
        private int accessPrice;
        private int sellingPrice;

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
