/* Plain stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk), written from the app's callers: the service's JSON answer (this stand-in never gives one). */
package com.baidu.ocr.sdk.model;

public class OcrResponseResult {

    private final String jsonRes;

    public OcrResponseResult(String jsonRes) {
        this.jsonRes = jsonRes;
    }

    public String getJsonRes() {
        return jsonRes;
    }
}
