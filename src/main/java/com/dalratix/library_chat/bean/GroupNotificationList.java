/*
 * A mutable data holder for one group notification entry: the group's id, name and avatar, the ids
 * of the users tied to an invite or confirmation, and several name pairs. Every field is private
 * and reached only through a plain getter and setter that read or replace it without checks. A
 * string never set stays null and an int never set stays 0. Nothing here relates the fields to
 * each other, so callers decide which name pair and which id to show.
 */
package com.dalratix.library_chat.bean;

public class GroupNotificationList {

    private String avatar;
    /**
     * user_id, group_id, confirm_uid, confirm_invite, invite_uid and group_avatar_status are ints,
     * so an absent value reads as 0 rather than null, and a reader cannot tell a real 0 from a
     * value that was never set.
     */
    private int user_id;
    private int  group_id;
    private String phone;
    private String group_name;
    private int confirm_uid;
    /**
     * Four name pairs sit side by side: nickname/surname, u_nickname/u_surname,
     * f_nickname/f_surname and invite_name/invite_surname. Each pair has its own getter and
     * setter, and setting one pair leaves the others untouched.
     */
    private String nickname;
    private String surname;
    private int confirm_invite;
    private int invite_uid;
    private String group_avatar;
    private int group_avatar_status;
    private String u_nickname;
    private String u_surname;
    private String f_nickname;
    private String f_surname;
    /**
     * The invite pair uses the spelling invite_name, not a nickname form, so its accessors are
     * getInvite_name and setInvite_name.
     */
    private String invite_name;
    private String invite_surname;

    /**
     * Accessor names copy the field spelling, underscore included, e.g. getF_nickname for
     * f_nickname.
     */
    public String getF_nickname() {
        return f_nickname;
    }

    public void setF_nickname(String f_nickname) {
        this.f_nickname = f_nickname;
    }

    public String getF_surname() {
        return f_surname;
    }

    public void setF_surname(String f_surname) {
        this.f_surname = f_surname;
    }

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public int getConfirm_invite() {
        return confirm_invite;
    }

    public void setConfirm_invite(int confirm_invite) {
        this.confirm_invite = confirm_invite;
    }

    public int getConfirm_uid() {
        return confirm_uid;
    }

    public void setConfirm_uid(int confirm_uid) {
        this.confirm_uid = confirm_uid;
    }

    public int getInvite_uid() {
        return invite_uid;
    }

    public void setInvite_uid(int invite_uid) {
        this.invite_uid = invite_uid;
    }

    public String getGroup_avatar() {
        return group_avatar;
    }

    public void setGroup_avatar(String group_avatar) {
        this.group_avatar = group_avatar;
    }

    public int getGroup_avatar_status() {
        return group_avatar_status;
    }

    public void setGroup_avatar_status(int group_avatar_status) {
        this.group_avatar_status = group_avatar_status;
    }

    public String getU_nickname() {
        return u_nickname;
    }

    public void setU_nickname(String u_nickname) {
        this.u_nickname = u_nickname;
    }

    public String getU_surname() {
        return u_surname;
    }

    public void setU_surname(String u_surname) {
        this.u_surname = u_surname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getInvite_name() {
        return invite_name;
    }

    public void setInvite_name(String invite_name) {
        this.invite_name = invite_name;
    }

    public String getInvite_surname() {
        return invite_surname;
    }

    public void setInvite_surname(String invite_surname) {
        this.invite_surname = invite_surname;
    }
}
