/*
 * Event describing a notification by conversation type, message type, target id and source id.
 */
package com.dalratix.library_chat.common.event;

public class NotificationMessageEvent {
    public String targetId;
    public int type;
    public int conversationType;
    public String sourceId;
    public String userId;
    public int level;

    /**
     * Only four fields are set here; userId stays null and level stays 0 until they are assigned
     * directly.
     */
    public NotificationMessageEvent(int conversationType, int type, String targetId,String sourceId) {
        this.conversationType = conversationType;
        this.type = type;
        this.targetId = targetId;
        this.sourceId = sourceId;
    }

}
