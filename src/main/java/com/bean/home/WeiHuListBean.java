/*
 * Holds a status code, a message and a list of named entries, each entry with its own list of
 * strings. Both levels implement Serializable, so the whole tree can pass through Java
 * serialization.
 */
package com.bean.home;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape, and adding or
 * removing a field stops older serialized copies from loading.
 */
public class WeiHuListBean implements Serializable {
    private String respMsg;
    private String respCode;
    private List<WeiHuListItemBean> maintenancePositionList;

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

    public List<WeiHuListItemBean> getMaintenancePositionList() {
        return maintenancePositionList;
    }

    public void setMaintenancePositionList(List<WeiHuListItemBean> maintenancePositionList) {
        this.maintenancePositionList = maintenancePositionList;
    }

    public static class WeiHuListItemBean implements Serializable{
        private String maintenancePositionName;
        /**
         * Serialization succeeds only if the runtime List implementations, such as ArrayList, are
         * themselves serializable, since the List interface is not.
         */
        private List<String> maintenancePositionParticularList;

        public String getMaintenancePositionName() {
            return maintenancePositionName;
        }

        public void setMaintenancePositionName(String maintenancePositionName) {
            this.maintenancePositionName = maintenancePositionName;
        }

        public List<String> getMaintenancePositionParticularList() {
            return maintenancePositionParticularList;
        }

        public void setMaintenancePositionParticularList(List<String> maintenancePositionParticularList) {
            this.maintenancePositionParticularList = maintenancePositionParticularList;
        }
    }
}
