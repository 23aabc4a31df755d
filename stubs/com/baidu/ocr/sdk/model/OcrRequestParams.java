/* Plain stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk), written from the app's callers: the image to recognise (this stand-in recognises none, so the file is not kept). */
package com.baidu.ocr.sdk.model;

import java.io.File;

public class OcrRequestParams {

    public void setImageFile(File imageFile) {
    }
}
