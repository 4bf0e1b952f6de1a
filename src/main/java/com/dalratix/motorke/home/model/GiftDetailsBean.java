/*
 * Read-only entry with an avatar and nickname, an image and title, and a creation time kept as a
 * String rather than a long.
 */
package com.dalratix.motorke.home.model;

public class GiftDetailsBean {

    private String avatar;
    private String nickname;
    private String image;
    private String title;
    private String createtime;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getCreatetime() {
        return createtime;
    }
}
