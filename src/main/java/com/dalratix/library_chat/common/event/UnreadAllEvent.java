/*
 * Event carrying one total unread count, fixed at construction.
 */
package com.dalratix.library_chat.common.event;

public class UnreadAllEvent {

    public int count;

    public UnreadAllEvent(int unReadCount) {
        count = unReadCount;
    }
}
