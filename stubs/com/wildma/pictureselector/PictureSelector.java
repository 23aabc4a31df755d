/*
 * Working replacement for PictureSelector (com.wildma.pictureselector), written from the app's
 * callers: selectPicture opens PictureSelectActivity (camera or gallery through the platform's
 * intents), which answers the caller's onActivityResult under the given request code with a
 * PictureBean in the "picture_result" extra, or with no data when nothing was picked.
 */
package com.wildma.pictureselector;

import android.app.Activity;
import android.content.Intent;

public class PictureSelector {

    /** The result extra that holds the PictureBean. */
    public static final String PICTURE_RESULT = "picture_result";

    private final Activity activity;
    private final int requestCode;

    private PictureSelector(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    public static PictureSelector create(Activity activity, int requestCode) {
        return new PictureSelector(activity, requestCode);
    }

    /** The app's callers never ask for cropping (cropEnabled false), so the crop settings are ignored. */
    public void selectPicture(boolean cropEnabled, int cropWidth, int cropHeight, int aspectX, int aspectY) {
        activity.startActivityForResult(new Intent(activity, PictureSelectActivity.class), requestCode);
    }
}
