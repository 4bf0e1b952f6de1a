/*
 * Event pairing a UI message with its current int progress value.
 */
package com.dalratix.library_chat.common.event;

import com.dalratix.library_chat.common.message.UIMessage;

public class FileMessageProgressEvent {
    public UIMessage uiMessage;
    public int progress;
}
