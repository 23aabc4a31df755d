/*
 * Holds a car look-up reply: respCode reports the outcome, and data carries the owner's name and
 * phone plus the car's VIN, type and engine number. Every field is private with a getter and no
 * setter, so callers can only read it.
 */
package com.bean.home;

/**
 * Reply of the car look-up by plate number: the owner and the car, as data.
 */
public class CarInfoBean {

    private String respCode;
    private DataBean data;

    public String getRespCode() {
        return respCode;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String userName;
        private String userPhone;
        private String vinNo;
        private String carType;
        private String engineNo;

        public String getUserName() {
            return userName;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public String getVinNo() {
            return vinNo;
        }

        public String getCarType() {
            return carType;
        }

        public String getEngineNo() {
            return engineNo;
        }
    }
}
