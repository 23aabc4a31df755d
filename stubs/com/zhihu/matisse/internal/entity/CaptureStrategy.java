/* Working replacement for Matisse (com.zhihu.matisse), written from the app's callers: where a captured file would be stored (public folder or not, FileProvider authority); the platform camera used instead picks its own place. */
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {

    public CaptureStrategy(boolean isPublic, String authority) {
    }
}
