/*
 * Serializable member entry: id, nickname, avatar, bio, a first string, an int has, a VIP logo and
 * a show flag. Only id, nickname and show have setters.
 */
package com.dalratix.motorke.home.model;

import java.io.Serializable;

public class FollowMemBean implements Serializable {

    private int id;
    private String nickname;
    private String avatar;
    private String bio;
    private String first;
    private int has;
    private String vip_logo;
    /**
     * Defaults to false and changes only through setShow, so it holds state that the caller keeps
     * on the object.
     */
    private boolean show;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBio() {
        return bio;
    }

    public String getFirst() {
        return first;
    }

    public int getHas() {
        return has;
    }

    public String getVip_logo() {
        return vip_logo;
    }

    public boolean getShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
