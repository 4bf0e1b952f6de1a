/*
 * Event carrying the MessageEntity whose send failed, passed in through the only constructor.
 */
package com.dalratix.library_chat.common.event;

import com.dalratix.library_datebase.model.MessageEntity;

public class SendMessageFailEvent {

    public MessageEntity messageEntity;

    public SendMessageFailEvent(MessageEntity messageEntity){
        this.messageEntity = messageEntity;
    }
}
