/*
 * Stand-in for the R class of the Matisse library (com.zhihu.matisse): as in a normal Android
 * build, a library's ids are the app's own merged ids, so each points at the app's R.
 */
package com.zhihu.matisse;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int image = com.renremex.qingtu_carmaintenance.R.id.image;
        public static final int content = com.renremex.qingtu_carmaintenance.R.id.content;
        public static final int start = com.renremex.qingtu_carmaintenance.R.id.start;

        private id() {
        }
    }
}
