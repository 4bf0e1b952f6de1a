/*
 * Event holding a UI message to resend and an int type.
 */
package com.dalratix.library_chat.common.event;

import com.dalratix.library_chat.common.message.UIMessage;

public class ResendFileMessage {
    public UIMessage uiMessage;
    public int type;
}
