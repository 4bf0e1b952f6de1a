/*
 * One follower with id, avatar and nickname; follow has the only setter, so a row's follow state
 * can be updated in place.
 */
package com.dalratix.motorke.mine.model;

public class MyFansBean {

    private int id;
    private String avatar;
    private String nickname;
    private int follow;

    public int getId() {
        return id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }
}
