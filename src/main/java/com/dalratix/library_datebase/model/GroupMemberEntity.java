/*
 * Holds one cached group member as a mutable bean with five nullable fields. The no-argument
 * constructor and setters let the DAO refill an existing instance, and the five-argument
 * constructor builds a complete one in column order. id is a Long, so it can stay null until an
 * insert writes the generated row id back through setId.
 */
package com.dalratix.library_datebase.model;

/**
 * Cached group member (table "group_member"), one row per groupId and userId.
 */
public class GroupMemberEntity {

    /**
     * Package-private, unlike the other fields, so code outside this package reaches the key only
     * through getId and setId.
     */
    Long id;
    public String userName;
    public String userId;
    public String groupId;
    public String userImage;

    public GroupMemberEntity() {
    }

    public GroupMemberEntity(Long id, String userName, String userId, String groupId, String userImage) {
        this.id = id;
        this.userName = userName;
        this.userId = userId;
        this.groupId = groupId;
        this.userImage = userImage;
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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }
}
