/*
 * Event carrying what a file download needs: the UI message, its file message, the source url and
 * the target path.
 */
package com.dalratix.library_chat.common.event;

import com.dalratix.library_chat.common.message.FileMessage;
import com.dalratix.library_chat.common.message.UIMessage;

/**
 * 下载文件事件
 */
public class DownLoadEvent {
    public UIMessage uiMessage;
    public FileMessage fileMessage;
    public String url;
    public String downPath;


}
