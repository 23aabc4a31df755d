/*
 * A GridView that asks for as much height as it can get, so it lays out all of its items at full
 * height instead of scrolling them itself.
 */
package com.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGrideView extends GridView {
    public MyGrideView(Context context) {
        super(context);
    }
    public MyGrideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public MyGrideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    public MyGrideView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    // Measure with the largest possible height so every row is shown (e.g. inside a scroll view)
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 still fits in a MeasureSpec, whose top two bits hold the mode;
        // AT_MOST lets the grid settle on its content height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
