/*
 * Tells single taps from double taps. Each finger lift increments a counter and schedules a check
 * 400 ms later. The first check to run reports one or two lifts through MyClickCallBack, cancels
 * the checks still pending and resets the counter.
 */
package com.utils;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

public class SingleDoubleClickListener implements View.OnTouchListener {
    private int clickCount = 0;
    private static int timeout = 400;
    private MyClickCallBack myClickCallBack;
    private Handler handler;

    public SingleDoubleClickListener(MyClickCallBack myClickCallBack) {
        this.myClickCallBack = myClickCallBack;
        handler = new Handler();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                clickCount++;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (clickCount == 1) {
                            myClickCallBack.oneClick(); //单击事件
                        } else if (clickCount == 2) {
                            myClickCallBack.doubleClick();//双击事件
                        }
                        // Three or more lifts within the window fire neither callback; they are
                        // dropped when the count resets.
                        handler.removeCallbacksAndMessages(null);
                        clickCount = 0;
                    }
                }, timeout);
                break;
        }
        // Consumes every touch event, so the view's own click handling is bypassed.
        return true;
    }

    public interface MyClickCallBack {
        void oneClick();

        void doubleClick();
    }
}
