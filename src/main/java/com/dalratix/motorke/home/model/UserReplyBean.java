/*
 * Reply summary nested in CommentBean: a nickname, content, and apply_total kept as a String, all
 * read-only.
 */
package com.dalratix.motorke.home.model;

public class UserReplyBean {

    private String nickname;
    private String content;
    private String apply_total;

    public String getNickname() {
        return nickname;
    }

    public String getContent() {
        return content;
    }

    public String getApply_total() {
        return apply_total;
    }
}
