/*
 * One comment: its id and author id, text, creation time, hit count, a boolean is_hits, an
 * apply_user string, the author's UserInfo and a nested UserReplyBean. All fields are read-only.
 */
package com.dalratix.motorke.home.model;

import com.dalratix.motorke.common.model.UserInfo;

public class CommentBean {

    private int id;
    private int user_id;
    private String content;
    private long createtime;
    /**
     * hits is an int count while is_hits is a separate boolean; neither updates the other.
     */
    private int hits;
    private boolean is_hits;
    private String apply_user;
    private UserInfo user_info;
    private UserReplyBean reply;

    public int getId() {
        return id;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getContent() {
        return content;
    }

    public long getCreatetime() {
        return createtime;
    }

    public int getHits() {
        return hits;
    }

    public boolean isIs_hits() {
        return is_hits;
    }

    public String getApply_user() {
        return apply_user;
    }

    public UserInfo getUser_info() {
        return user_info;
    }

    public UserReplyBean getReply() {
        return reply;
    }
}
