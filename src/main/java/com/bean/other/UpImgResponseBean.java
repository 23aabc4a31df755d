package com.bean.other;

/**
 * Reply of an image upload: image is the address of the stored image.
 */
public class UpImgResponseBean {

    private String respCode;
    private String respMsg;
    private String image;

    public String getRespCode() {
        return respCode;
    }

    public String getRespMsg() {
        return respMsg;
    }

    public String getImage() {
        return image;
    }
}
