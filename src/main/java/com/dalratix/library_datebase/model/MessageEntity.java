/*
 * Carries one chat message as a mutable bean of fifteen fields: a nullable Long id, strings, int
 * codes, two long timestamps and a boolean. The no-argument constructor leaves every int and long
 * at 0, isAlt false and every reference null, so callers that use setters must fill each value
 * they need. The full constructor sets all fields in declaration order.
 */
package com.dalratix.library_datebase.model;

/**
 * One stored chat message (table "message"). messageDirection is 1 for sent and 2 for received;
 * sendStatus 0 new, 1 acked by the server, 2 delivered, 4 uploading or local only; readStatus 1 = read.
 */
public class MessageEntity {

    /**
     * A Long rather than a long, so that null can stand for "no key yet", distinct from any
     * numeric id.
     */
    private Long id;
    private String targetId;
    /**
     * The int codes are stored as given; nothing in this class checks their range, so any int is
     * accepted.
     */
    private int conversationType;
    private int messageDirection;
    private int readStatus;
    private long receiveTime;
    private long sendTime;
    /**
     * The class neither interprets nor validates clazzName or content.
     */
    private String clazzName;
    private String content;
    private int sendStatus;
    private String sendId;
    private String msId;
    /**
     * Exposed through getIsAlt and setIsAlt, so the bean property is named isAlt.
     */
    private boolean isAlt;
    private String extra1;
    private String extra2;

    public MessageEntity() {
    }

    /**
     * Arguments are positional and several share a type, so swapping neighbours still compiles.
     * For example, messageDirection, readStatus and sendStatus are all int, and receiveTime comes
     * before sendTime.
     */
    public MessageEntity(Long id, String targetId, int conversationType, int messageDirection, int readStatus, long receiveTime, long sendTime, String clazzName, String content, int sendStatus, String sendId, String msId, boolean isAlt, String extra1, String extra2) {
        this.id = id;
        this.targetId = targetId;
        this.conversationType = conversationType;
        this.messageDirection = messageDirection;
        this.readStatus = readStatus;
        this.receiveTime = receiveTime;
        this.sendTime = sendTime;
        this.clazzName = clazzName;
        this.content = content;
        this.sendStatus = sendStatus;
        this.sendId = sendId;
        this.msId = msId;
        this.isAlt = isAlt;
        this.extra1 = extra1;
        this.extra2 = extra2;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public int getConversationType() {
        return conversationType;
    }

    public void setConversationType(int conversationType) {
        this.conversationType = conversationType;
    }

    public int getMessageDirection() {
        return messageDirection;
    }

    public void setMessageDirection(int messageDirection) {
        this.messageDirection = messageDirection;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public long getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(long receiveTime) {
        this.receiveTime = receiveTime;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public String getClazzName() {
        return clazzName;
    }

    public void setClazzName(String clazzName) {
        this.clazzName = clazzName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public String getSendId() {
        return sendId;
    }

    public void setSendId(String sendId) {
        this.sendId = sendId;
    }

    public String getMsId() {
        return msId;
    }

    public void setMsId(String msId) {
        this.msId = msId;
    }

    public boolean getIsAlt() {
        return isAlt;
    }

    public void setIsAlt(boolean isAlt) {
        this.isAlt = isAlt;
    }

    public String getExtra1() {
        return extra1;
    }

    public void setExtra1(String extra1) {
        this.extra1 = extra1;
    }

    public String getExtra2() {
        return extra2;
    }

    public void setExtra2(String extra2) {
        this.extra2 = extra2;
    }
}
