/*
 * One system notice: title, content and a long createtime that NoticeAdapter formats for display.
 */
package com.dalratix.motorke.mine.model;

public class NoticeBean {

    private String title;
    private String content;
    private long createtime;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getCreatetime() {
        return createtime;
    }
}
