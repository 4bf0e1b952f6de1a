package com.dalratix.library_chat.bean;

/**
 * Payload of a QR code: type "1" user, "2" group; expireTime in seconds.
 */
public class QRInforBean {
    private String type;
    private String targetId;
    private String expireTime;

    public String getType() {
        return type;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getExpireTime() {
        return expireTime;
    }
}
