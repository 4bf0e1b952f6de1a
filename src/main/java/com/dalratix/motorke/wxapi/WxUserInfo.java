/*
 * Parcelable holder of a WeChat user's ids, nickname, sex and photo URL, so it can travel in
 * Intent extras or a Bundle. writeToParcel and the Parcel constructor move the five strings in one
 * fixed order.
 */
package com.dalratix.motorke.wxapi;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The WeChat user carried from sign-in to the phone binding screens.
 */
public class WxUserInfo implements Parcelable {

    private String openId;
    private String unionid;
    private String userNickName;
    private String userSex;
    private String userPhotoUrl;

    /**
     * Used when the fields are filled through the setters.
     */
    public WxUserInfo() {
    }

    /**
     * Reads in exactly writeToParcel's order (openId, unionid, nickname, sex, photo URL); a field
     * added to one side must go at the same position on the other, or every later value shifts.
     */
    protected WxUserInfo(Parcel in) {
        openId = in.readString();
        unionid = in.readString();
        userNickName = in.readString();
        userSex = in.readString();
        userPhotoUrl = in.readString();
    }

    /**
     * Android finds this field by name to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<WxUserInfo> CREATOR = new Creator<WxUserInfo>() {
        @Override
        public WxUserInfo createFromParcel(Parcel in) {
            return new WxUserInfo(in);
        }

        @Override
        public WxUserInfo[] newArray(int size) {
            return new WxUserInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(openId);
        dest.writeString(unionid);
        dest.writeString(userNickName);
        dest.writeString(userSex);
        dest.writeString(userPhotoUrl);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public String getUserSex() {
        return userSex;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    public String getUserPhotoUrl() {
        return userPhotoUrl;
    }

    public void setUserPhotoUrl(String userPhotoUrl) {
        this.userPhotoUrl = userPhotoUrl;
    }
}
