/*
 * Serializable snapshot of a user: an id, nickname, avatar, and three int flags named has_follow,
 * has_collect and has_zan. Being Serializable lets it travel through Java serialization, such as a
 * Bundle extra.
 */
package com.dalratix.motorke.home.model;

import java.io.Serializable;

public class AnnouncerInfo implements Serializable {

    private int user_id;
    private String nickname;
    private String avatar;
    private int has_follow;
    private int has_collect;
    private int has_zan;

    public int getUser_id() {
        return user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getHas_follow() {
        return has_follow;
    }

    public int getHas_collect() {
        return has_collect;
    }

    public int getHas_zan() {
        return has_zan;
    }
}
