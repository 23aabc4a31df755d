/*
 * Carries a server reply as three strings, a response code, its message and a video URL, which are
 * only set and read through plain getters and setters.
 */
package com.bean.other;

public class UpVideoResponseBean {

    private String respMsg;
    private String videoUrl;
    private String respCode;

    public String getRespMsg() {
        return respMsg;
    }

    public void setRespMsg(String respMsg) {
        this.respMsg = respMsg;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getRespCode() {
        return respCode;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }
}
