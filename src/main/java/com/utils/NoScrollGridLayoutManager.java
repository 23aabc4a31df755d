/*
 * A GridLayoutManager whose vertical scrolling can be switched off at runtime while the grid
 * layout stays unchanged.
 */
package com.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

public class NoScrollGridLayoutManager extends GridLayoutManager {

    /**
     * Scrolling is on by default until setScrollEnabled(false) is called.
     */
    private boolean isScrollEnabled = true;

    public NoScrollGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public NoScrollGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public NoScrollGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 设置是否可以上下滚动
     *
     * @param scroll
     */
    public void setScrollEnabled(boolean scroll) {
        this.isScrollEnabled = scroll;
    }


    @Override
    public boolean canScrollVertically() {
        // Both the flag and the parent must allow it, so a horizontal grid never scrolls
        // vertically even with the flag set, and the flag does not affect horizontal scrolling.
        return isScrollEnabled && super.canScrollVertically();
    }
}
