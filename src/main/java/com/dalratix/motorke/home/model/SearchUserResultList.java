/*
 * One user in a result list: id, nickname, avatar, bio, a follow flag, province, city, a gender
 * code, VIP logo, coordinates and a juli string. Only has_follow is writable, so a follow toggle
 * can update the entry in place.
 */
package com.dalratix.motorke.home.model;

public class SearchUserResultList {

    private int id;
    private String nickname;
    private String avatar;
    private String bio;
    private int has_follow;
    private String province;
    private String city;
    private int gender;
    private String vip_logo;
    /**
     * lat, lng and juli are all Strings; any distance math must parse them, and nothing here
     * computes juli from lat and lng.
     */
    private String lat;
    private String lng;
    private String juli;

    public int getId() {
        return id;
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

    public int getHas_follow() {
        return has_follow;
    }

    public void setHas_follow(int has_follow) {
        this.has_follow = has_follow;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public int getGender() {
        return gender;
    }

    public String getVip_logo() {
        return vip_logo;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getJuli() {
        return juli;
    }
}
