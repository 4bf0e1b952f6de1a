/*
 * Event carrying the ChatMessageBean.DataBean of a successfully sent message, given at
 * construction.
 */
package com.dalratix.library_chat.common.event;

import com.dalratix.library_chat.common.net.bean.ChatMessageBean;

/**
 * 发送消息成功
 */
public class SendMessageSuccessEvent {

    public ChatMessageBean.DataBean bean;

    public SendMessageSuccessEvent(ChatMessageBean.DataBean data){
        this.bean = data;
    }
}
