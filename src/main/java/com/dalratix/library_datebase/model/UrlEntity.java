/*
 * Plain holder for one row of the url table, read and written field by field by UrlEntityDao; the
 * accessors only get or set their private fields.
 */
package com.dalratix.library_datebase.model;

/**
 * Links found in a message (table "url"). id is the message id and url a JSON list.
 */
public class UrlEntity {

    private Long id;
    private String url;
    private String content;
    private String targetId;
    /**
     * Persisted in the column named category_id, as mapped in UrlEntityDao.
     */
    private int conversationType;
    /**
     * Kept as a long and read with getLong, so the full 64-bit value survives a round trip.
     */
    private long receiveTime;

    public UrlEntity() {
    }

    /**
     * Argument order matches the cursor offsets 0 to 5 used by UrlEntityDao.readEntity; id stays
     * null for a row not yet inserted.
     */
    public UrlEntity(Long id, String url, String content, String targetId, int conversationType, long receiveTime) {
        this.id = id;
        this.url = url;
        this.content = content;
        this.targetId = targetId;
        this.conversationType = conversationType;
        this.receiveTime = receiveTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public int getConversationType() {
        return conversationType;
    }

    public void setConversationType(int conversationType) {
        this.conversationType = conversationType;
    }

    public long getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(long receiveTime) {
        this.receiveTime = receiveTime;
    }
}
