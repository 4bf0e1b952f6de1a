/*
 * Holds the message being quoted in a reply: its sender's id and name, its text, its server
 * message id and its wire type. MessageContent keeps it in the reply field, writes it to a Parcel
 * with writeSerializable, and stores it in the content JSON under these field names.
 */
package com.dalratix.library_chat.common.message;

import java.io.Serializable;

/**
 * The quoted message of a reply: its sender, text, server msgId and wire type.
 */
public class ReplyInfo implements Serializable {
    private String userId;
    private String userName;
    private String content;
    /**
     * The quoted message's server id, the same kind of id as Message.getUId(), not the local
     * messageId.
     */
    private String msgId;
    /**
     * Uses the getMsgType() numbers, for example 0 text, 1 image, 2 voice, 28 goods card.
     */
    private int messageType;

    public ReplyInfo() {
    }

    /**
     * Sets all five fields at once. The no-arg constructor above leaves them null and 0 and relies
     * on the setters.
     */
    public ReplyInfo(String userId, String userName, String content, String msgId, int messageType) {
        this.userId = userId;
        this.userName = userName;
        this.content = content;
        this.msgId = msgId;
        this.messageType = messageType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }
}
