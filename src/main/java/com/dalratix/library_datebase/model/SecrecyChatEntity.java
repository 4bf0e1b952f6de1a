/*
 * Plain holder for one secret-chat row that SecrecyChatEntityDao fills from the database and
 * writes back to it. Every getter and setter only reads or assigns its field, and since all fields
 * other than id are public, callers can also change them without the setters.
 */
package com.dalratix.library_datebase.model;

/**
 * State of a secret chat with targetId (table "secrecy_chat"): state 0 active, 1 the other side
 * left, 2 deleted; destoryTime is the self-destruct time in seconds.
 */
public class SecrecyChatEntity {

    Long id;
    public String targetId;
    public String masterId;
    public int state;
    public int destoryTime;

    public SecrecyChatEntity() {
    }

    /**
     * Parameters follow the column order id, targetId, masterId, state, destoryTime, which the
     * DAO's readEntity relies on; id may be null for a row not yet inserted.
     */
    public SecrecyChatEntity(Long id, String targetId, String masterId, int state, int destoryTime) {
        this.id = id;
        this.targetId = targetId;
        this.masterId = masterId;
        this.state = state;
        this.destoryTime = destoryTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getMasterId() {
        return masterId;
    }

    public void setMasterId(String masterId) {
        this.masterId = masterId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getDestoryTime() {
        return destoryTime;
    }

    public void setDestoryTime(int destoryTime) {
        this.destoryTime = destoryTime;
    }
}
