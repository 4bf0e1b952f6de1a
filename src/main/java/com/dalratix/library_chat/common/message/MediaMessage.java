package com.dalratix.library_chat.common.message;

/**
 * Content backed by a file on the device.
 */
public abstract class MediaMessage extends MessageContent {
    private String localPath;

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
