/*
 * Event wrapping one received MessageEntity together with an isImageStatus int.
 */
package com.dalratix.library_chat.common.event;

import com.dalratix.library_datebase.model.MessageEntity;

/**
 * 收到消息的事件
 */
public class ReceiveMessageEvent {
    public MessageEntity messageEntity;
    /**
     * It starts at 0 both from the initialiser and in the constructor; callers change it
     * afterwards through the public field.
     */
    public int  isImageStatus = 0;

    public ReceiveMessageEvent(MessageEntity messageEntity){
        this.messageEntity = messageEntity;
        isImageStatus =0;
    }
}
