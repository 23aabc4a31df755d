/*
 * Holds a respMsg/respCode pair and a list of EnteringListBean rows. Each row describes one part
 * by id, code, name, mold name, unit, brand and specification, with an int privateAmount and two
 * int prices. The row layout matches the part rows in ChukuRecordDetailsPartsListBean and
 * ProjectRelationPartsListBean, but the classes are separate. Every accessor simply returns or
 * replaces one field.
 */
package com.bean.my;

import java.util.List;

public class RukuRecordDetailsPartsListBean {

    private String respMsg;
    private String respCode;
    /**
     * The capitalised name is kept as it stands. The field is null until setEnteringList is
     * called, and the getter returns this same list, so edits through it change the bean.
     */
    private List<EnteringListBean> EnteringList;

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

    public List<EnteringListBean> getEnteringList() {
        return EnteringList;
    }

    public void setEnteringList(List<EnteringListBean> EnteringList) {
        this.EnteringList = EnteringList;
    }

    /**
     * Static nested and not Serializable; the outer class is not Serializable either.
     */
    public static class EnteringListBean {

        private int partsId;
        private String partsCode;
        private String partsName;
        private String moldName;
        private String partsUnit;
        private String partsBrand;
        private String specification;
        /**
         * Unset int fields read 0, so a zero amount or price cannot be told apart from one that
         * was never set.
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
