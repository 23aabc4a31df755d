/*
 * Carries a status code, a message and one vehicle description record made of text fields, each
 * reachable by plain accessors. The record is the nested CarTypeInfo, linked through the result
 * field. A second nested type, CarListBean, pairs a name with an integer id, but no field of the
 * outer bean holds it.
 */
package com.bean.home;

public class VinInfoBean {
    private String respCode;
    private String respMsg;
    
    /**
     * Null until setResult is called, so reading any vehicle detail means checking getResult() for
     * null first.
     */
    private CarTypeInfo result;
    
    /**
     * name defaults to null and carid to 0, so an id that was never set reads as 0.
     */
    public static class CarListBean {
        private String name;
        private int carid;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getCarid() {
            return carid;
        }

        public void setCarid(int carid) {
            this.carid = carid;
        }
    }

    /**
     * Every attribute, including price, displacement and the tire sizes, is stored as a String, so
     * values are kept exactly as given, and any arithmetic or numeric comparison needs the caller
     * to parse them first.
     */
    public static class CarTypeInfo {
        private String drivemode;
        private String cartype;
        private String reartiresize;
        private String fuelgrade;
        private String manufacturer;
        private String comfuelconsumption;
        private String yeartype;
        private String engine;
        private String carbody;
        /**
         * Because price is text, String ordering compares characters, so "900" sorts after "1200".
         */
        private String price;
        private String name;
        private String displacement;
        private String vin;
        private String gearbox;
        /**
         * fronttiresize and reartiresize are independent; nothing here requires them to match or
         * both to be set.
         */
        private String fronttiresize;
        private String brand;
        private String environmentalstandards;

        public String getDrivemode() {
            return drivemode;
        }

        public void setDrivemode(String drivemode) {
            this.drivemode = drivemode;
        }

        public String getCartype() {
            return cartype;
        }

        public void setCartype(String cartype) {
            this.cartype = cartype;
        }

        public String getReartiresize() {
            return reartiresize;
        }

        public void setReartiresize(String reartiresize) {
            this.reartiresize = reartiresize;
        }

        public String getFuelgrade() {
            return fuelgrade;
        }

        public void setFuelgrade(String fuelgrade) {
            this.fuelgrade = fuelgrade;
        }

        public String getManufacturer() {
            return manufacturer;
        }

        public void setManufacturer(String manufacturer) {
            this.manufacturer = manufacturer;
        }

        public String getComfuelconsumption() {
            return comfuelconsumption;
        }

        public void setComfuelconsumption(String comfuelconsumption) {
            this.comfuelconsumption = comfuelconsumption;
        }

        public String getYeartype() {
            return yeartype;
        }

        public void setYeartype(String yeartype) {
            this.yeartype = yeartype;
        }

        public String getEngine() {
            return engine;
        }

        public void setEngine(String engine) {
            this.engine = engine;
        }

        public String getCarbody() {
            return carbody;
        }

        public void setCarbody(String carbody) {
            this.carbody = carbody;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDisplacement() {
            return displacement;
        }

        public void setDisplacement(String displacement) {
            this.displacement = displacement;
        }

        public String getVin() {
            return vin;
        }

        public void setVin(String vin) {
            this.vin = vin;
        }

        public String getGearbox() {
            return gearbox;
        }

        public void setGearbox(String gearbox) {
            this.gearbox = gearbox;
        }

        public String getFronttiresize() {
            return fronttiresize;
        }

        public void setFronttiresize(String fronttiresize) {
            this.fronttiresize = fronttiresize;
        }

        public String getBrand() {
            return brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public String getEnvironmentalstandards() {
            return environmentalstandards;
        }

        public void setEnvironmentalstandards(String environmentalstandards) {
            this.environmentalstandards = environmentalstandards;
        }
    }

    /**
     * The accessor pair for respMsg is named getRespMessage/setRespMessage. Tools that map by
     * JavaBeans property name therefore see "respMessage", while tools that map by field name see
     * "respMsg".
     */
    public String getRespMessage() {
        return respMsg;
    }

    public void setRespMessage(String respMessage) {
        this.respMsg = respMessage;
    }

    public String getRespCode() {
        return respCode;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    /**
     * Returns the stored CarTypeInfo itself, not a copy, so changes made through it are seen by
     * every holder of this bean.
     */
    public CarTypeInfo getResult() {
        return result;
    }

    public void setResult(CarTypeInfo result) {
        this.result = result;
    }
}
