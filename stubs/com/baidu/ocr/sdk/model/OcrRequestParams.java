/* Plain stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk), written from the app's callers: the image to recognise. */
package com.baidu.ocr.sdk.model;

import java.io.File;

public class OcrRequestParams {

    private File imageFile;

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    public File getImageFile() {
        return imageFile;
    }
}
