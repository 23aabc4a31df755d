/*
 * Flat reply of the version check; unlike most replies it declares only respCode and no respMsg.
 * All fields are text, so versionNo must be parsed before a numeric compare, e.g.
 * Integer.parseInt("12") gives 12.
 */
package com.bean.home;

/**
 * Reply of the app version check. updateMode "1" forces the update.
 */
public class UpdateApkBean {

    private String respCode;
    private String versionNo;
    private String versionName;
    private String versionAddress;
    private String versionContent;
    private String updateMode;

    public String getRespCode() {
        return respCode;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getVersionAddress() {
        return versionAddress;
    }

    public String getVersionContent() {
        return versionContent;
    }

    public String getUpdateMode() {
        return updateMode;
    }
}
