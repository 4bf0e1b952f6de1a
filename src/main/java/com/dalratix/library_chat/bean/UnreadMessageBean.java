/*
 * Bundles an unread count, an isAltOrReply int and the message it refers to.
 */
package com.dalratix.library_chat.bean;

import com.dalratix.library_datebase.model.MessageEntity;

public class UnreadMessageBean {

    public int unreadCount;
    public int isAltOrReply;
    public MessageEntity messageEntity;
}
