package com.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The LinearLayoutManager counterpart of NoScrollGridLayoutManager: vertical scrolling can be
 * switched off, for lists laid out inside a scrolling page.
 */
public class NoScrollLinearLayoutManager extends LinearLayoutManager {

    private boolean isScrollEnabled = true;

    public NoScrollLinearLayoutManager(Context context) {
        super(context);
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
        return isScrollEnabled && super.canScrollVertically();
    }
}
