package com.dalratix.library_chat.common.message;

/**
 * A grey information line pushed by the server (notification type 2); it is never sent.
 */
@MessageTag(value = "MK:InfoNtf", flag = 1)
public class InformationNotificationMessage extends MessageContent {
    private String content;

    @Override
    public int getMsgType() {
        return -1;
    }

    @Override
    public String getContent() {
        return content;
    }
}
