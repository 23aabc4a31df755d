/* Plain stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk), written from the app's callers: why a request failed. */
package com.baidu.ocr.sdk.exception;

public class OCRError extends Exception {

    public OCRError(String message) {
        super(message);
    }
}
