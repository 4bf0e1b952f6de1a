/*
 * Holds an image message, "MK:Image", wire type 1. content holds the path or URL, and there are a
 * local thumbnail path, a downloaded flag, pixel height and width, and a byte size. Only height,
 * width and size go into the extra, as one JSON string under "imageMsg". The class also carries
 * @DestructionTag.
 */
package com.dalratix.library_chat.common.message;

import com.google.gson.Gson;

import java.util.HashMap;

/**
 * content is the image's URL once uploaded (its local path before), localThubm the local thumbnail.
 */
@MessageTag(value = "MK:Image", flag = 3)
@DestructionTag
public class ImageMessage extends MessageContent {
    private String content;
    /**
     * MessageContent stores content as Gson JSON keyed by field name, so renaming localThubm, or
     * any field here, stops stored rows from filling it.
     */
    private String localThubm;
    private boolean downLoad;
    private int height;
    private int width;
    private long size;

    @Override
    public int getMsgType() {
        return 1;
    }

    @Override
    public HashMap<String, String> getExtraMap() {
        // Boxed ints and the long go in as numbers. For example, 800, 600 and 12345 become
        // {"height":800,"width":600,"size":12345} in the "imageMsg" value; key order is not fixed.
        HashMap<String, Object> image = new HashMap<>();
        image.put("height", height);
        image.put("width", width);
        image.put("size", size);
        HashMap<String, String> map = new HashMap<>();
        map.put("imageMsg", new Gson().toJson(image));
        return map;
    }

    @Override
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLocalThubm() {
        return localThubm;
    }

    public void setLocalThubm(String localThubm) {
        this.localThubm = localThubm;
    }

    public boolean isDownLoad() {
        return downLoad;
    }

    public void setDownLoad(boolean downLoad) {
        this.downLoad = downLoad;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * getWith and setWith read and write the width field.
     */
    public int getWith() {
        return width;
    }

    public void setWith(int width) {
        this.width = width;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
