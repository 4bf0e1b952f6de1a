/*
 * Event asking for a conversation list refresh; it names the target id, the conversation type and
 * an isNew flag.
 */
package com.dalratix.library_chat.common.event;

/**
 * 刷新会话列表信息
 */
public class UpdateConversationEvent {

    public String targetId;
    public int conversationType;
    public boolean isNew;

    /**
     * The no-argument form leaves targetId null, conversationType 0 and isNew false.
     */
    public UpdateConversationEvent() {

    }

    public UpdateConversationEvent(String targetId, int conversationType, boolean isNew) {
        this.targetId = targetId;
        this.isNew = isNew;
        this.conversationType = conversationType;
    }
}
