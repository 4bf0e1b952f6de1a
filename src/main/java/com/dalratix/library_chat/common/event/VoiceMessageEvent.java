/*
 * Event carrying the long id of one voice message.
 */
package com.dalratix.library_chat.common.event;

public class VoiceMessageEvent {

    public long  messageId;

    public VoiceMessageEvent(long  id) {
        this.messageId = id;
    }
}
