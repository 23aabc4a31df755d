/*
 * Declares a view receiving a number string and a presenter taking a string and bitmap.
 */
package com.utils;

import android.graphics.Bitmap;

public interface MainContract {
    interface View{
        void updateUI(String number);
    }
    interface Presenter{
        void getRecognitionResultByImage(String sphone,Bitmap bitmap);
    }
}
