package com.dalratix.motorke.common.model;

/**
 * Upload token and the CDN prefix of uploaded files (api/qiniu/token).
 */
public class QiNiuYunBean {

    private String token;
    private String cdn;

    public String getToken() {
        return token;
    }

    public String getCdn() {
        return cdn;
    }
}
