package com.dalratix.library_chat.bean;

import com.dalratix.library_chat.common.message.Message;

/**
 * An image of the shared-media grid: its local or network path, the time it arrived and its message.
 */
public class ImagePathBean {
    private String path;
    private long time;
    private boolean url;
    private Message message;

    public ImagePathBean(String path, long time, boolean url, Message message) {
        this.path = path;
        this.time = time;
        this.url = url;
        this.message = message;
    }

    public String getPath() {
        return path;
    }

    public long getTime() {
        return time;
    }

    public boolean isUrl() {
        return url;
    }

    public Message getMessage() {
        return message;
    }
}
