/*
 * Exposes the app's custom message permission name as a string constant.
 */
package com.renremex.qingtu_carmaintenance;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.renremex.qingtu_carmaintenance.permission.JPUSH_MESSAGE";

    }
}
