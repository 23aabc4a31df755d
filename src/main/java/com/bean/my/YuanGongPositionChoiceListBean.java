/*
 * A Serializable holder for one position choice: an id and a name as Strings, a detail text, and
 * an int check_status. Each field has a plain getter and setter, and no accessor touches more than
 * one field.
 */
package com.bean.my;

import java.io.Serializable;

public class YuanGongPositionChoiceListBean implements Serializable {
    private String positonId;
    private String positonName;
    private String positionDetail;
    /**
     * Reads 0 until setCheck_status is called; what the other values mean is not defined in this
     * class.
     */
    private int check_status;

    public String getPositionDetail() {
        return positionDetail;
    }

    public void setPositionDetail(String positionDetail) {
        this.positionDetail = positionDetail;
    }

    public int getCheck_status() {
        return check_status;
    }

    public void setCheck_status(int check_status) {
        this.check_status = check_status;
    }

    public String getPositonId() {
        return positonId;
    }

    public void setPositonId(String positonId) {
        this.positonId = positonId;
    }

    public String getPositonName() {
        return positonName;
    }

    public void setPositonName(String positonName) {
        this.positonName = positonName;
    }
}
