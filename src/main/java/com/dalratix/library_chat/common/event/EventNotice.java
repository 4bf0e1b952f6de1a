package com.dalratix.library_chat.common.event;

/**
 * A group change: type 1 a group was created, type 2 a member (noticeOne = user id) changed.
 */
public class EventNotice {
    private int noticeType;
    private int noticeOne;

    public EventNotice(int noticeType) {
        this.noticeType = noticeType;
    }

    public EventNotice(int noticeType, int noticeOne) {
        this.noticeType = noticeType;
        this.noticeOne = noticeOne;
    }

    public int getNoticeType() {
        return noticeType;
    }

    public int getNoticeOne() {
        return noticeOne;
    }
}
