/*
 * Event holding a message id string and its long receive time.
 */
package com.dalratix.library_chat.common.event;

public class ClickReplyEvent {

    public long receiveTime;
    public String msgId;
}
