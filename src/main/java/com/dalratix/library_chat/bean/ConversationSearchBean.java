/*
 * Search-result row that never changes once built: the constructor takes all thirteen values in a
 * fixed order, and only getters read them back, since the class has no setters.
 */
package com.dalratix.library_chat.bean;

/**
 * One row of the forward search: conversation 1 contact, 2 group, 3 message of a private chat,
 * 4 message of a group chat. type is the section title the row belongs to.
 */
public class ConversationSearchBean {
    private String type;
    /**
     * Holds the row kind 1 to 4 from the class comment; getConversation returns it unchanged.
     */
    private int conversation;
    private String targetId;
    private long messageId;
    private String senderId;
    private String sumName;
    private String name;
    private String surname;
    private int number;
    /**
     * time is a long kept exactly as passed; the caller sets its unit.
     */
    private long time;
    private String photo;
    private String sender;
    private int unRead;

    /**
     * Arguments are stored as given, with no null checks or defaults. Neighbours of the same type,
     * such as name and surname or photo and sender, can be swapped and still compile, but they
     * then fill the wrong fields.
     */
    public ConversationSearchBean(String type, int conversation, String targetId, long messageId, String senderId, String sumName,
                                  String name, String surname, int number, long time, String photo, String sender, int unRead) {
        this.type = type;
        this.conversation = conversation;
        this.targetId = targetId;
        this.messageId = messageId;
        this.senderId = senderId;
        this.sumName = sumName;
        this.name = name;
        this.surname = surname;
        this.number = number;
        this.time = time;
        this.photo = photo;
        this.sender = sender;
        this.unRead = unRead;
    }

    public String getType() {
        return type;
    }

    public int getConversation() {
        return conversation;
    }

    public String getTargetId() {
        return targetId;
    }

    public long getMessageId() {
        return messageId;
    }

    public String getSenderId() {
        return senderId;
    }

    public String getSumName() {
        return sumName;
    }

    public String getName() {
        return name;
    }

    public String getSurname() {
        return surname;
    }

    public int getNumber() {
        return number;
    }

    public long getTime() {
        return time;
    }

    public String getPhoto() {
        return photo;
    }

    public String getSender() {
        return sender;
    }

    public int getUnRead() {
        return unRead;
    }
}
