/*
 * Event carrying the uid string of a recalled message, set at construction.
 */
package com.dalratix.library_chat.common.event;

/**
 * 消息撤回事件
 */
public class RecallMessageEvent {
    public RecallMessageEvent(String recallMsg) {
        msgUid = recallMsg;
    }
    public String msgUid;
}
