/*
 * Plain text content, "MK:Text", wire type 0, created with obtain(text), and marked with
 * @DestructionTag.
 */
package com.dalratix.library_chat.common.message;

@MessageTag(value = "MK:Text", flag = 3)
@DestructionTag
public class TextMessage extends MessageContent {
    private String content;
    /**
     * Has no getter, but it is still saved as the "extra" key when the content is stored as JSON.
     */
    private String extra;

    public static TextMessage obtain(String text) {
        TextMessage message = new TextMessage();
        message.content = text;
        return message;
    }

    @Override
    public int getMsgType() {
        return 0;
    }

    @Override
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
