/*
 * Holds the chat module's connection settings (server addresses, credential strings, a key and a
 * secret) and persists them as one JSON string. setImConfigBean serialises the whole bean with
 * Gson and stores it under the "ImConfig" key through SPUtils. getImConfigBean reads the same key
 * back and rebuilds the bean from it. A bean must be stored before it can be read back with
 * values; until then the getter returns an empty bean rather than null.
 */
package com.dalratix.library_chat.bean;

import com.google.gson.Gson;
import com.dalratix.baselibrary.utils.SPUtils;

public class ImConfigBean {

    private String wsServer;
    private String coTurnPwd;
    private String rtcHost;
    private String coTurnUserName;
    private String coTurnServer;
    private String msgHistroyAPI;
    private String signServer;
    private String orgServer;
    private String mainServer;
    private String fileServer;
    private String app_key;
    private String app_secret;
    private String relationshipServer;
    /**
     * qiniu is the only field with an initialiser, so a freshly constructed bean, including the
     * fallback from getImConfigBean, holds an empty string here while every other field is null.
     */
    private String qiniu = "";

    public String getWsServer() {
        return wsServer;
    }

    public void setWsServer(String wsServer) {
        this.wsServer = wsServer;
    }

    public String getCoTurnPwd() {
        return coTurnPwd;
    }

    public void setCoTurnPwd(String coTurnPwd) {
        this.coTurnPwd = coTurnPwd;
    }

    public String getRtcHost() {
        return rtcHost;
    }

    public void setRtcHost(String rtcHost) {
        this.rtcHost = rtcHost;
    }

    public String getCoTurnUserName() {
        return coTurnUserName;
    }

    public void setCoTurnUserName(String coTurnUserName) {
        this.coTurnUserName = coTurnUserName;
    }

    public String getCoTurnServer() {
        return coTurnServer;
    }

    public void setCoTurnServer(String coTurnServer) {
        this.coTurnServer = coTurnServer;
    }

    public String getMsgHistroyAPI() {
        return msgHistroyAPI;
    }

    public void setMsgHistroyAPI(String msgHistroyAPI) {
        this.msgHistroyAPI = msgHistroyAPI;
    }

    public String getSignServer() {
        return signServer;
    }

    public void setSignServer(String signServer) {
        this.signServer = signServer;
    }

    public String getOrgServer() {
        return orgServer;
    }

    public void setOrgServer(String orgServer) {
        this.orgServer = orgServer;
    }

    public String getMainServer() {
        return mainServer;
    }

    public void setMainServer(String mainServer) {
        this.mainServer = mainServer;
    }

    public String getFileServer() {
        return fileServer;
    }

    public void setFileServer(String fileServer) {
        this.fileServer = fileServer;
    }

    public String getApp_key() {
        return app_key;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public String getApp_secret() {
        return app_secret;
    }

    public void setApp_secret(String app_secret) {
        this.app_secret = app_secret;
    }

    public String getRelationshipServer() {
        return relationshipServer;
    }

    public void setRelationshipServer(String relationshipServer) {
        this.relationshipServer = relationshipServer;
    }

    public String getQiniu() {
        return qiniu;
    }

    public void setQiniu(String qiniu) {
        this.qiniu = qiniu;
    }


    /**
     * Each call overwrites the whole stored config. A field left null is dropped from Gson's
     * output by default, so it comes back null on the next read.
     */
    public static void setImConfigBean(ImConfigBean data) {
        Gson gson = new Gson();
        String userInfo = gson.toJson(data);
        SPUtils.set("ImConfig", userInfo);
    }

    public static ImConfigBean getImConfigBean() {
        Gson gson = new Gson();
        // Gson.fromJson returns null for a null or empty string, which covers the case where
        // nothing has been stored yet; stored text that is not valid JSON makes Gson throw
        // instead.
        ImConfigBean userInfoBean = gson.fromJson(SPUtils.getString("ImConfig"), ImConfigBean.class);
        // Returning a new bean spares callers a null check, but its getters then return null for
        // every field except getQiniu.
        if (userInfoBean == null) {
            return new ImConfigBean();
        }
        return userInfoBean;
    }


    @Override
    public String toString() {
        // Prints every field; a null field appears as the text null.
        return "ImConfigBean{" +
                "wsServer='" + wsServer + '\'' +
                ", coTurnPwd='" + coTurnPwd + '\'' +
                ", rtcHost='" + rtcHost + '\'' +
                ", coTurnUserName='" + coTurnUserName + '\'' +
                ", coTurnServer='" + coTurnServer + '\'' +
                ", msgHistroyAPI='" + msgHistroyAPI + '\'' +
                ", signServer='" + signServer + '\'' +
                ", orgServer='" + orgServer + '\'' +
                ", mainServer='" + mainServer + '\'' +
                ", fileServer='" + fileServer + '\'' +
                ", app_key='" + app_key + '\'' +
                ", app_secret='" + app_secret + '\'' +
                ", relationshipServer='" + relationshipServer + '\'' +
                ", qiniu='" + qiniu + '\'' +
                '}';
    }

}
