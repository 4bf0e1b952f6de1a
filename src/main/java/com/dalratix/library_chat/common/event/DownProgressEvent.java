/*
 * Download progress event; msgId here is a long, while some other events use strings.
 */
package com.dalratix.library_chat.common.event;

/**
 * 下载进度事件
 */
public class DownProgressEvent {
    public int progress;
    public long msgId;
    public String localPath;
    public int status;
}
