/*
 * Holds four int message settings, comment, zan, private_msg and new_fans, each with a getter and
 * setter, so a caller can change one value and keep the others.
 */
package com.dalratix.motorke.mine.model;

public class MessageSetBean {

    private int comment;
    private int zan;
    private int private_msg;
    private int new_fans;

    public int getComment() {
        return comment;
    }

    public void setComment(int comment) {
        this.comment = comment;
    }

    public int getZan() {
        return zan;
    }

    public void setZan(int zan) {
        this.zan = zan;
    }

    public int getPrivate_msg() {
        return private_msg;
    }

    public void setPrivate_msg(int private_msg) {
        this.private_msg = private_msg;
    }

    public int getNew_fans() {
        return new_fans;
    }

    public void setNew_fans(int new_fans) {
        this.new_fans = new_fans;
    }
}
