/*
 * Carries a user's server fields and keeps the logged-in user in preferences. setUserInfo turns an
 * instance into JSON under Constants.USER_INFO, and getUserInfo parses that JSON back on each
 * call, so the stored string is the only shared state.
 */
package com.dalratix.motorke.common.model;

import com.dalratix.baselibrary.utils.SPUtils;
import com.dalratix.motorke.common.utils.Constants;
import com.dalratix.motorke.common.utils.GsonUtils;

/**
 * A user as the server sends it. The logged-in user is kept as JSON under Constants.USER_INFO;
 * an empty UserInfo means logged out.
 */
public class UserInfo {

    private int id;
    private int user_id;
    private String token;
    private String im_token;
    private String java_token;
    private String mobile;
    private String nickname;
    private String avatar;
    private String bio;
    private int gender;
    private String province;
    private String city;
    private String bg_image;
    private String allow_forum;
    private String vip_logo;
    private boolean select;

    /**
     * Each call parses the stored JSON again, so callers get a new object every time. When
     * GsonUtils.fromJson returns null, for example when nothing is stored, an empty instance with
     * null strings and zero numbers is returned instead, so this method never returns null.
     */
    public static UserInfo getUserInfo() {
        UserInfo userInfo = GsonUtils.fromJson(SPUtils.getString(Constants.USER_INFO), UserInfo.class);
        return userInfo == null ? new UserInfo() : userInfo;
    }

    /**
     * Replaces the whole stored value, so changes made to a fetched instance, such as through
     * setMobile, last only once that instance is passed back here.
     */
    public static void setUserInfo(UserInfo info) {
        SPUtils.set(Constants.USER_INFO, GsonUtils.toJson(info));
    }

    /**
     * Maps a missing token to an empty string, so a logged-out state gives "" rather than null.
     */
    public static String getUserToken() {
        String token = getUserInfo().getToken();
        return token == null ? "" : token;
    }

    public int getId() {
        return id;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getToken() {
        return token;
    }

    public String getIm_token() {
        return im_token;
    }

    public String getJava_token() {
        return java_token;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBio() {
        return bio;
    }

    public int getGender() {
        return gender;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getBg_image() {
        return bg_image;
    }

    public String getAllow_forum() {
        return allow_forum;
    }

    public String getVip_logo() {
        return vip_logo;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
