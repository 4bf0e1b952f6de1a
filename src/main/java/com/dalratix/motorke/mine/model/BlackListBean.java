/*
 * One blocked user as parsed: id, plus the avatar and nickname that BlackListAdapter shows.
 */
package com.dalratix.motorke.mine.model;

public class BlackListBean {

    private int id;
    private String avatar;
    private String nickname;

    public int getId() {
        return id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }
}
