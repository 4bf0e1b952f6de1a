/*
 * Plain holder for one user_info row, loaded and saved column by column by UserInfoEntityDao. Each
 * getter and setter only reads or assigns its field, and all fields except id are public, so they
 * can also be changed directly.
 */
package com.dalratix.library_datebase.model;

/**
 * Cached user of the chat (table "user_info"), one row per userId.
 */
public class UserInfoEntity {

    Long id;
    public String userName;
    public String surName;
    /**
     * Covered by a unique index in user_info, so two saved entities cannot share the same non-null
     * userId.
     */
    public String userId;
    public String userIcon;
    public String nickName;
    public String noteSurname;
    public String extra;
    /**
     * Stored as integer 1 or 0 by the DAO; its getter is named getIsDisturb, and the DAO calls it
     * by that name.
     */
    public boolean isDisturb;

    public UserInfoEntity() {
    }

    /**
     * Parameter order must match the cursor offsets 0 to 8 used by UserInfoEntityDao.readEntity;
     * id may be null before the first insert.
     */
    public UserInfoEntity(Long id, String userName, String surName, String userId, String userIcon, String nickName, String noteSurname, String extra, boolean isDisturb) {
        this.id = id;
        this.userName = userName;
        this.surName = surName;
        this.userId = userId;
        this.userIcon = userIcon;
        this.nickName = nickName;
        this.noteSurname = noteSurname;
        this.extra = extra;
        this.isDisturb = isDisturb;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSurName() {
        return surName;
    }

    public void setSurName(String surName) {
        this.surName = surName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNoteSurname() {
        return noteSurname;
    }

    public void setNoteSurname(String noteSurname) {
        this.noteSurname = noteSurname;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public boolean getIsDisturb() {
        return isDisturb;
    }

    public void setIsDisturb(boolean isDisturb) {
        this.isDisturb = isDisturb;
    }
}
