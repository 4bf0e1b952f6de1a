/*
 * Wraps one Message for a chat-list row and forwards nearly all reads to it. It adds row-only
 * state: checked for multi-select, listening, and the public continuePlayAudio flag. Because it
 * holds a reference and not a copy, setSentStatus changes the shared Message that other holders
 * see. Row state lives only in the wrapper and is not part of the Message's Parcel form.
 */
package com.dalratix.library_chat.common.message;

/**
 * A Message as one row of the chat list, with the row's own state (checked in multi-select,
 * voice being listened to).
 */
public class UIMessage {
    /**
     * Must be non-null: every delegating getter dereferences it, so UIMessage.obtain(null) fails
     * on first use.
     */
    private Message message;
    private boolean checked;
    private boolean listening;
    /**
     * A public field with no accessor. It defaults to false for each new wrapper.
     */
    public boolean continuePlayAudio;

    public static UIMessage obtain(Message message) {
        UIMessage uiMessage = new UIMessage();
        uiMessage.message = message;
        return uiMessage;
    }

    public Message getMessage() {
        return message;
    }

    public MessageContent getContent() {
        return message.getContent();
    }

    /**
     * Goes through two levels, the Message and then its content. The result is whatever that
     * type's getContent gives: text for TextMessage, the name for goods cards, the path or URL for
     * image and voice, and null for types without one. It throws if the content is null.
     */
    public String getTextMessageContent() {
        return message.getContent().getContent();
    }

    public Conversation.ConversationType getConversationType() {
        return message.getConversationType();
    }

    public String getTargetId() {
        return message.getTargetId();
    }

    public long getMessageId() {
        return message.getMessageId();
    }

    public String getUId() {
        return message.getUId();
    }

    public String getObjectName() {
        return message.getObjectName();
    }

    public String getSenderUserId() {
        return message.getSenderUserId();
    }

    public Message.MessageDirection getMessageDirection() {
        return message.getMessageDirection();
    }

    public Message.ReceivedStatus getReceivedStatus() {
        return message.getReceivedStatus();
    }

    public Message.SentStatus getSentStatus() {
        return message.getSentStatus();
    }

    /**
     * Writes through to the wrapped Message, not to a field of the wrapper.
     */
    public void setSentStatus(Message.SentStatus sentStatus) {
        message.setSentStatus(sentStatus);
    }

    public long getReceivedTime() {
        return message.getReceivedTime();
    }

    public long getSentTime() {
        return message.getSentTime();
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setListening(boolean listening) {
        this.listening = listening;
    }
}
