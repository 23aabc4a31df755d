/* Plain stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk), written from the app's callers: why a request failed. */
package com.baidu.ocr.sdk.exception;

public class OCRError extends Exception {

    private final int errorCode;

    public OCRError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
