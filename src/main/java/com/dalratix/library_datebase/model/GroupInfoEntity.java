/*
 * Holds one group's information and implements Parcelable so an instance can travel in an Android
 * Parcel. writeToParcel writes the ten fields in a fixed order, and the protected Parcel
 * constructor, reached through CREATOR, reads them back in that same order. Adding, removing or
 * reordering a field on only one side shifts every later value. Most fields are public and can
 * also be set directly, bypassing the setters. The eight-argument constructor is the ten-argument
 * one without extra1 and extra2.
 */
package com.dalratix.library_datebase.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * des:群信息
 *  id 本地表的主键id
   groupName 群名称
   groupId 群id
   groupImage 群头像
   extra 群描述
   isDisturb 是否免打扰
   imageStatus  是否有用群图像
   masterId  圈主id
   extra1 预留字段
   extra2 预留字段
 */
public class GroupInfoEntity implements Parcelable {
    /**
     * Boxed Long so it can be null. writeValue and readValue carry a type tag, so a null id
     * survives a trip through a Parcel.
     */
    Long id;
    public String groupName;
    public String groupId;
    public String groupImage;
    public String extra;
    public boolean isDisturb;
    public int imageStatus;
    public String masterId;
    /**
     * Unlike the fields above, extra1 and extra2 are private and are reached only through their
     * accessors, the constructors and the parcel methods.
     */
    private String extra1;
    private String extra2;

   public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupImage() {
        return this.groupImage;
    }

    public void setGroupImage(String groupImage) {
        this.groupImage = groupImage;
    }

    public String getExtra() {
        return this.extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * getIsDisturb/setIsDisturb and isDisturb()/setDisturb both read and write the same isDisturb
     * field, so either pair sees the other's changes.
     */
    public boolean getIsDisturb() {
        return this.isDisturb;
    }

    public void setIsDisturb(boolean isDisturb) {
        this.isDisturb = isDisturb;
    }

    public int getImageStatus() {
        return this.imageStatus;
    }

    public void setImageStatus(int imageStatus) {
        this.imageStatus = imageStatus;
    }

    public GroupInfoEntity() {
    }

    public GroupInfoEntity(Long id,
                           String groupName,
                           String groupId,
                           String groupImage,
                           String extra,
                           boolean isDisturb,
                           int imageStatus,
                           String masterId,
                           String extra1,
                           String extra2
    ) {
        this.id = id;
        this.groupName = groupName;
        this.groupId = groupId;
        this.groupImage = groupImage;
        this.extra = extra;
        this.isDisturb = isDisturb;
        this.imageStatus = imageStatus;
        this.masterId = masterId;
        this.extra1 = extra1;
        this.extra2 = extra2;
    }

    /**
     * Sets the first eight fields and leaves extra1 and extra2 null.
     */
    public GroupInfoEntity(Long id,
                           String groupName,
                           String groupId,
                           String groupImage,
                           String extra,
                           boolean isDisturb,
                           int imageStatus,
                           String masterId
    ) {
        this.id = id;
        this.groupName = groupName;
        this.groupId = groupId;
        this.groupImage = groupImage;
        this.extra = extra;
        this.isDisturb = isDisturb;
        this.imageStatus = imageStatus;
        this.masterId = masterId;
    }

    public boolean isDisturb() {
        return isDisturb;
    }

    public void setDisturb(boolean disturb) {
        isDisturb = disturb;
    }

    public String getMasterId() {
        return masterId;
    }

    public void setMasterId(String masterId) {
        this.masterId = masterId;
    }

    public String getExtra1() {
        return extra1;
    }

    public void setExtra1(String extra1) {
        this.extra1 = extra1;
    }

    public String getExtra2() {
        return extra2;
    }

    public void setExtra2(String extra2) {
        this.extra2 = extra2;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these ten writes must match the ten reads in the Parcel constructor
        // exactly. Strings go through writeString, which accepts null.
        dest.writeValue(this.id);
        dest.writeString(this.groupName);
        dest.writeString(this.groupId);
        dest.writeString(this.groupImage);
        dest.writeString(this.extra);
        // A Parcel written here has no boolean write, so the flag is stored as one byte, 1 or 0.
        // The reader treats any nonzero byte as true.
        dest.writeByte(this.isDisturb ? (byte) 1 : (byte) 0);
        dest.writeInt(this.imageStatus);
        dest.writeString(this.masterId);
        dest.writeString(this.extra1);
        dest.writeString(this.extra2);
    }

    /**
     * Protected so outside code builds instances from a Parcel only through CREATOR. Each read
     * consumes the next value, so the order must mirror writeToParcel.
     */
    protected GroupInfoEntity(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.groupName = in.readString();
        this.groupId = in.readString();
        this.groupImage = in.readString();
        this.extra = in.readString();
        this.isDisturb = in.readByte() != 0;
        this.imageStatus = in.readInt();
        this.masterId = in.readString();
        this.extra1 = in.readString();
        this.extra2 = in.readString();
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances. newArray
     * returns an array of the requested size whose slots are all null.
     */
    public static final Parcelable.Creator<GroupInfoEntity> CREATOR = new Parcelable.Creator<GroupInfoEntity>() {
        @Override
        public GroupInfoEntity createFromParcel(Parcel source) {
            return new GroupInfoEntity(source);
        }

        @Override
        public GroupInfoEntity[] newArray(int size) {
            return new GroupInfoEntity[size];
        }
    };
}
