/*
 * Carries a respMsg/respCode pair and a list of PartsListBean entries. Each entry describes one
 * part with ids, codes, names, brand, specification, inventory, prices, unit, a warning text,
 * lingliaoName and an isDefault flag. The outer class and its entries are Serializable, so a
 * filled list can pass through Java serialization. Nothing is computed here: every accessor reads
 * or replaces one field. The list is shared by reference between the bean and whoever set or
 * fetched it.
 */
package com.bean.my;

import java.io.Serializable;
import java.util.List;

public class PartsManagePartsListBean implements Serializable {

    private String respMsg;
    private String respCode;
    /**
     * Unlike the list fields in the other beans of this package, this one starts with a lower-case
     * letter. It stays null until setPartsList is called.
     */
    private List<PartsListBean> partsList;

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
        return partsList;
    }

    /**
     * Stores the given list object itself, so later changes the caller makes to that list show up
     * through getPartsList.
     */
    public void setPartsList(List<PartsListBean> list) {
        this.partsList = list;
    }

    /**
     * Entries must remain Serializable for the outer bean to serialize with its list.
     */
    public static class PartsListBean implements Serializable {

        private int partsId;
        private int moldId;
        private String factoryCode;
        private String partsName;
        private String moldName;
        private String partsCode;
        private String partsBrand;
        private String specification;
        /**
         * Because inventory and both prices are int, they default to 0 and cannot hold fractions.
         */
        private int inventory;
        private int sellingPrice;
        private String partsUnit;
        private int accessPrice;
        /**
         * Kept as free text; nothing here links it to the inventory value.
         */
        private String warning;
        private String lingliaoName;
        /**
         * The accessor pair isDefault and setDefault gives this boolean the bean property name
         * "default" rather than "isDefault". Its value is false until set.
         */
        private boolean isDefault;

        public boolean isDefault() {
            return isDefault;
        }

        public void setDefault(boolean aDefault) {
            isDefault = aDefault;
        }

        public String getLingliaoName() {
            return lingliaoName;
        }

        public void setLingliaoName(String lingliaoName) {
            this.lingliaoName = lingliaoName;
        }

        public String getMoldName() {
            return moldName;
        }

        public void setMoldName(String moldName) {
            this.moldName = moldName;
        }

        public String getPartsCode() {
            return partsCode;
        }

        public void setPartsCode(String partsCode) {
            this.partsCode = partsCode;
        }

        public int getAccessPrice() {
            return accessPrice;
        }

        public void setAccessPrice(int accessPrice) {
            this.accessPrice = accessPrice;
        }

        public int getPartsId() {
            return partsId;
        }

        public void setPartsId(int partsId) {
            this.partsId = partsId;
        }

        public String getSpecification() {
            return specification;
        }

        public void setSpecification(String specification) {
            this.specification = specification;
        }

        public int getInventory() {
            return inventory;
        }

        public void setInventory(int inventory) {
            this.inventory = inventory;
        }

        public int getSellingPrice() {
            return sellingPrice;
        }

        public void setSellingPrice(int sellingPrice) {
            this.sellingPrice = sellingPrice;
        }

        public String getPartsUnit() {
            return partsUnit;
        }

        public void setPartsUnit(String partsUnit) {
            this.partsUnit = partsUnit;
        }

        public String getWarning() {
            return warning;
        }

        public void setWarning(String warning) {
            this.warning = warning;
        }

        public int getMoldId() {
            return moldId;
        }

        public void setMoldId(int moldId) {
            this.moldId = moldId;
        }

        public String getPartsBrand() {
            return partsBrand;
        }

        public void setPartsBrand(String partsBrand) {
            this.partsBrand = partsBrand;
        }

        public String getPartsName() {
            return partsName;
        }

        public void setPartsName(String partsName) {
            this.partsName = partsName;
        }

        public String getFactoryCode() {
            return factoryCode;
        }

        public void setFactoryCode(String factoryCode) {
            this.factoryCode = factoryCode;
        }
    }
}
