/*
 * Plain data holder for one file upload record: the file's path and name, a creation time, two
 * piece counters, a state value and a message id. It is registered in DaoSession against
 * FileUploadEntityDao, which reads and writes these records. All fields are package-private and
 * also have getters and setters.
 */
package com.dalratix.library_datebase.model;

public class FileUploadEntity {

    /**
     * Boxed so it can be null while the record has no key yet. The other numeric fields are
     * primitives and cannot be null.
     */
    Long id;
    String filePath;
    String fileName;
    long creatTime;
    int currentPiece;
    int totlePiece;
    int currentState;
    long msgId;

    /**
     * Takes every field in declaration order, so a caller can build a complete record in one call.
     */
    public FileUploadEntity(Long id, String filePath, String fileName, long creatTime, int currentPiece, int totlePiece, int currentState, long msgId) {
        this.id = id;
        this.filePath = filePath;
        this.fileName = fileName;
        this.creatTime = creatTime;
        this.currentPiece = currentPiece;
        this.totlePiece = totlePiece;
        this.currentState = currentState;
        this.msgId = msgId;
    }

    /**
     * Leaves id, filePath and fileName null and every primitive field zero until the setters fill
     * them.
     */
    public FileUploadEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return this.fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getCreatTime() {
        return this.creatTime;
    }

    public void setCreatTime(long creatTime) {
        this.creatTime = creatTime;
    }

    public int getCurrentPiece() {
        return this.currentPiece;
    }

    public void setCurrentPiece(int currentPiece) {
        this.currentPiece = currentPiece;
    }

    public int getTotlePiece() {
        return this.totlePiece;
    }

    public void setTotlePiece(int totlePiece) {
        this.totlePiece = totlePiece;
    }

    public int getCurrentState() {
        return this.currentState;
    }

    public void setCurrentState(int currentState) {
        this.currentState = currentState;
    }

    public long getMsgId() {
        return this.msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

}
