/* Working replacement for Matisse (com.zhihu.matisse), written from the app's callers: where a captured file would be stored (public folder or not, FileProvider authority). */
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {

    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
