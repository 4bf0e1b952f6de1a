package com.dalratix.library_chat.common.message;

/**
 * A recall: sent with the recalled message's server id as content; a stored notice carries the
 * server's text.
 */
@MessageTag(value = "MK:RecallNtf", flag = 1)
public class RecallNotificationMessage extends MessageContent {
    private String content;

    public static RecallNotificationMessage obtain(String content) {
        RecallNotificationMessage message = new RecallNotificationMessage();
        message.content = content;
        return message;
    }

    @Override
    public int getMsgType() {
        return 21;
    }

    @Override
    public String getContent() {
        return content;
    }
}
