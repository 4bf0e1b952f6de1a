/*
 * A shared-link message, "MK:ShareLink", wire type 24, whose only own field, content, is returned
 * as its text.
 */
package com.dalratix.library_chat.common.message;

@MessageTag(value = "MK:ShareLink", flag = 3)
public class ShareLinkMessage extends MessageContent {
    private String content;

    @Override
    public int getMsgType() {
        return 24;
    }

    @Override
    public String getContent() {
        return content;
    }
}
