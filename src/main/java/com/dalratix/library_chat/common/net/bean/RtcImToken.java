/*
 * Holds two token strings, rtc_token and im_token, each with a plain getter and setter and null
 * until set.
 */
package com.dalratix.library_chat.common.net.bean;

public class RtcImToken {

    private String rtc_token;
    private String im_token;

    public String getRtc_token() {
        return rtc_token;
    }

    public void setRtc_token(String rtc_token) {
        this.rtc_token = rtc_token;
    }

    public String getIm_token() {
        return im_token;
    }

    public void setIm_token(String im_token) {
        this.im_token = im_token;
    }
}
