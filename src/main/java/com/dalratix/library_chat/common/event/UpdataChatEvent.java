/*
 * Event pairing an old and a new UI message for updating the chat page.
 */
package com.dalratix.library_chat.common.event;

import com.dalratix.library_chat.common.message.UIMessage;

/**
 * 说明：聊天页面接口更新数据
 */
public class UpdataChatEvent {
    public UIMessage oldUiMessage;
    public UIMessage newUiMessage;
}
