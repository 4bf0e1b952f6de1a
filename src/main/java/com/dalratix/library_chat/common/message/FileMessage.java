/*
 * File message with type code 3, built by obtain from a local path, display name, size and kind.
 * getExtraMap sends only size, name and type, as JSON under "fileMsg". content, netName, progress
 * and fileStatus stay on the object and are set afterwards.
 */
package com.dalratix.library_chat.common.message;

import com.google.gson.Gson;

import java.util.HashMap;

/**
 * content is the file's URL once uploaded; netName the name it is uploaded under; type the file
 * kind chosen by FilePlugin (1 image, 2 video, ...); fileStatus 1 while downloading.
 */
@MessageTag(value = "MK:File", flag = 3)
@DestructionTag
public class FileMessage extends MediaMessage {
    private String content;
    private String name;
    private long size;
    private int type;
    private String netName;
    private int progress;
    /**
     * fileStatus and progress start at 0 and are not part of the extra map.
     */
    private int fileStatus;

    public static FileMessage obtain(String localPath, String name, long size, int type) {
        FileMessage message = new FileMessage();
        // The local path is kept by MediaMessage, not in this class.
        message.setLocalPath(localPath);
        message.name = name;
        message.size = size;
        message.type = type;
        return message;
    }

    @Override
    public int getMsgType() {
        return 3;
    }

    @Override
    public HashMap<String, String> getExtraMap() {
        HashMap<String, Object> file = new HashMap<>();
        // size is boxed to a Long and type to an Integer, so Gson writes both as JSON numbers.
        file.put("size", size);
        file.put("name", name);
        file.put("type", type);
        HashMap<String, String> map = new HashMap<>();
        map.put("fileMsg", new Gson().toJson(file));
        return map;
    }

    @Override
    public String getContent() {
        // obtain leaves this null; it holds a value only after setContent.
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getNetName() {
        return netName;
    }

    public void setNetName(String netName) {
        this.netName = netName;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * progress is stored as given, with no range check here.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getFileStatus() {
        return fileStatus;
    }

    public void setFileStatus(int fileStatus) {
        this.fileStatus = fileStatus;
    }
}
