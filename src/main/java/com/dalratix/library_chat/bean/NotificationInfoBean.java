/*
 * Data holder filled from outside, with getters for all eight fields and a setter only for extra,
 * so extra alone can be replaced after the body is read.
 */
package com.dalratix.library_chat.bean;

/**
 * Body of a cmd17 notification frame.
 */
public class NotificationInfoBean {
    private int notificationType;
    private int conversationType;
    private String targetId;
    private String sourceId;
    private String msgId;
    /**
     * sendTime is a long, while msgId and targetId stay Strings as received.
     */
    private long sendTime;
    private String content;
    private String extra;

    public int getNotificationType() {
        return notificationType;
    }

    public int getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getMsgId() {
        return msgId;
    }

    public long getSendTime() {
        return sendTime;
    }

    public String getContent() {
        return content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
