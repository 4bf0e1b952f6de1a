/*
 * Event reporting a send's progress and status for the message with a long id.
 */
package com.dalratix.library_chat.common.event;

public class SendFileEvent {
    public long msgId;
    public int progress;
    public int status;
}
