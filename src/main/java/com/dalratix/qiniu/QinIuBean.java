package com.dalratix.qiniu;

/**
 * Upload credentials: token, the CDN prefix of uploaded files, and the upload host (when the
 * server names one).
 */
public class QinIuBean {

    private String token;
    private String cdnurl;
    private String uploadurl;

    public QinIuBean() {
    }

    public QinIuBean(String token, String cdnurl) {
        this.token = token;
        this.cdnurl = cdnurl;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCdnurl() {
        return cdnurl;
    }

    public void setCdnurl(String cdnurl) {
        this.cdnurl = cdnurl;
    }

    public String getUploadurl() {
        return uploadurl;
    }
}
