// Stands in for YCCustomText's DataResultBean: one block of the rich editor (0 text, 3 image, 4 video with its face).
package com.ns.yc.yccustomtextlib.edit.bean;

import java.io.Serializable;

public class DataResultBean implements Serializable {
    public int type;
    public String content;
    public String face;
    public int width;
    public int height;

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getFace() {
        return face;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
