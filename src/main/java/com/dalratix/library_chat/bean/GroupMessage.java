/*
 * Stores a flat set of group fields with getters and setters and copies them through a Parcel one
 * by one in a fixed order. No method checks or converts values. Each accessor reads or writes one
 * field, and two accessor pairs share the background_imag field. The letter and show fields sit
 * outside the Parcel code, so they do not survive a parcel round trip and come back as null and
 * false.
 */
package com.dalratix.library_chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupMessage implements Parcelable {

    private String id;
    private int status;
    /**
     * Starts with a fixed non-null name, which a freshly constructed object reports until
     * setGroup_name runs. The Parcel constructor overwrites it with whatever was written, null
     * included.
     */
    private String group_name = "Futter 技术共享群";
    private String group_no;
    private int user_id;
    private int master_id;
    private int dismiss_id;
    private String mem_limit;
    private int num;
    private String notice;
    private String avatar;
    private int is_private;
    private int member_invite;
    private int auto_confirm_invite;
    private int member_private_chat;
    private int total_ban;
    private int user_ban;
    /**
     * createtime and updatetime are ints parcelled with writeInt, while ReceivedTime is a long
     * written with writeLong. Changing either type needs the matching read and write calls changed
     * on both sides.
     */
    private int createtime;
    private int updatetime;
    private int remove_member_notice;
    private int avatar_status;
    private int user_level;
    private int user_msg;
    private int user_top;
    private int user_online;
    private int user_save_group;
    private int user_msg_disturb;
    private String user_nick;
    private String user_surname;
    private long ReceivedTime;
    private String lastContent;
    private String user_avatar;
    private String user_f_nick;
    private String user_f_surname;
    private String user_member_id;
    /**
     * Reached through two accessor pairs, getBackgroundImag/setBackgroundImag and
     * getBackground_imag/setBackground_imag, so setting through either changes what both getters
     * return.
     */
    private String background_imag;
    private String location;

    /**
     * Leaves every field at its Java default except group_name.
     */
    public GroupMessage() {
    }

    /**
     * Reads in the same order writeToParcel writes. The stream carries no field names, so one
     * misplaced read shifts every later value into the wrong field or type.
     */
    protected GroupMessage(Parcel in) {
        id = in.readString();
        status = in.readInt();
        group_name = in.readString();
        group_no = in.readString();
        user_id = in.readInt();
        master_id = in.readInt();
        dismiss_id = in.readInt();
        mem_limit = in.readString();
        num = in.readInt();
        notice = in.readString();
        avatar = in.readString();
        is_private = in.readInt();
        member_invite = in.readInt();
        auto_confirm_invite = in.readInt();
        member_private_chat = in.readInt();
        total_ban = in.readInt();
        user_ban = in.readInt();
        createtime = in.readInt();
        updatetime = in.readInt();
        remove_member_notice = in.readInt();
        avatar_status = in.readInt();
        user_level = in.readInt();
        user_msg = in.readInt();
        user_top = in.readInt();
        user_online = in.readInt();
        user_save_group = in.readInt();
        user_msg_disturb = in.readInt();
        user_nick = in.readString();
        user_surname = in.readString();
        // The only long in the stream. Reading it with readInt, or moving its position on one
        // side, would misalign every field after it.
        ReceivedTime = in.readLong();
        lastContent = in.readString();
        user_avatar = in.readString();
        user_f_nick = in.readString();
        user_f_surname = in.readString();
        user_member_id = in.readString();
        background_imag = in.readString();
        location = in.readString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Can return null after a parcel round trip if null was written, even though the field starts
     * non-null.
     */
    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getGroup_no() {
        return group_no;
    }

    public void setGroup_no(String group_no) {
        this.group_no = group_no;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getMaster_id() {
        return master_id;
    }

    public void setMaster_id(int master_id) {
        this.master_id = master_id;
    }

    public int getDismiss_id() {
        return dismiss_id;
    }

    public void setDismiss_id(int dismiss_id) {
        this.dismiss_id = dismiss_id;
    }

    public String getMem_limit() {
        return mem_limit;
    }

    public void setMem_limit(String mem_limit) {
        this.mem_limit = mem_limit;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getIs_private() {
        return is_private;
    }

    public void setIs_private(int is_private) {
        this.is_private = is_private;
    }

    public int getMember_invite() {
        return member_invite;
    }

    public void setMember_invite(int member_invite) {
        this.member_invite = member_invite;
    }

    public int getAuto_confirm_invite() {
        return auto_confirm_invite;
    }

    public void setAuto_confirm_invite(int auto_confirm_invite) {
        this.auto_confirm_invite = auto_confirm_invite;
    }

    public int getMember_private_chat() {
        return member_private_chat;
    }

    public void setMember_private_chat(int member_private_chat) {
        this.member_private_chat = member_private_chat;
    }

    /**
     * These accessors are grouped differently from the field and Parcel order; accessor order has
     * no effect on parcelling.
     */
    public int getUser_save_group() {
        return user_save_group;
    }

    public void setUser_save_group(int user_save_group) {
        this.user_save_group = user_save_group;
    }

    public int getUser_msg_disturb() {
        return user_msg_disturb;
    }

    public void setUser_msg_disturb(int user_msg_disturb) {
        this.user_msg_disturb = user_msg_disturb;
    }

    public int getTotal_ban() {
        return total_ban;
    }

    public void setTotal_ban(int total_ban) {
        this.total_ban = total_ban;
    }

    public int getUser_ban() {
        return user_ban;
    }

    public void setUser_ban(int user_ban) {
        this.user_ban = user_ban;
    }

    public int getCreatetime() {
        return createtime;
    }

    public void setCreatetime(int createtime) {
        this.createtime = createtime;
    }

    public int getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(int updatetime) {
        this.updatetime = updatetime;
    }

    public int getRemove_member_notice() {
        return remove_member_notice;
    }

    public void setRemove_member_notice(int remove_member_notice) {
        this.remove_member_notice = remove_member_notice;
    }

    public int getAvatar_status() {
        return avatar_status;
    }

    public void setAvatar_status(int avatar_status) {
        this.avatar_status = avatar_status;
    }

    public int getUser_level() {
        return user_level;
    }

    public void setUser_level(int user_level) {
        this.user_level = user_level;
    }

    public int getUser_msg() {
        return user_msg;
    }

    public void setUser_msg(int user_msg) {
        this.user_msg = user_msg;
    }

    public int getUser_top() {
        return user_top;
    }

    public void setUser_top(int user_top) {
        this.user_top = user_top;
    }

    public int getUser_online() {
        return user_online;
    }

    public void setUser_online(int user_online) {
        this.user_online = user_online;
    }

    public String getUser_nick() {
        return user_nick;
    }

    public void setUser_nick(String user_nick) {
        this.user_nick = user_nick;
    }

    public String getUser_surname() {
        return user_surname;
    }

    public void setUser_surname(String user_surname) {
        this.user_surname = user_surname;
    }

    public long getReceivedTime() {
        return ReceivedTime;
    }

    public void setReceivedTime(long receivedTime) {
        ReceivedTime = receivedTime;
    }

    public String getLastContent() {
        return lastContent;
    }

    public void setLastContent(String lastContent) {
        this.lastContent = lastContent;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public String getUser_f_nick() {
        return user_f_nick;
    }

    public void setUser_f_nick(String user_f_nick) {
        this.user_f_nick = user_f_nick;
    }

    public String getUser_f_surname() {
        return user_f_surname;
    }

    public void setUser_f_surname(String user_f_surname) {
        this.user_f_surname = user_f_surname;
    }

    public String getUser_member_id() {
        return user_member_id;
    }

    public void setUser_member_id(String user_member_id) {
        this.user_member_id = user_member_id;
    }

    /**
     * Same field as getBackground_imag.
     */
    public String getBackgroundImag() {
        return background_imag;
    }

    /**
     * Same field as setBackground_imag, so the last call through either setter wins.
     */
    public void setBackgroundImag(String backgroundImag) {
        this.background_imag = backgroundImag;
    }

    public String getBackground_imag() {
        return background_imag;
    }

    public void setBackground_imag(String background_imag) {
        this.background_imag = background_imag;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 37 values: strings through writeString, so nulls come back as null on read; ints
     * through writeInt; and ReceivedTime through writeLong. letter and show are not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(status);
        dest.writeString(group_name);
        dest.writeString(group_no);
        dest.writeInt(user_id);
        dest.writeInt(master_id);
        dest.writeInt(dismiss_id);
        dest.writeString(mem_limit);
        dest.writeInt(num);
        dest.writeString(notice);
        dest.writeString(avatar);
        dest.writeInt(is_private);
        dest.writeInt(member_invite);
        dest.writeInt(auto_confirm_invite);
        dest.writeInt(member_private_chat);
        dest.writeInt(total_ban);
        dest.writeInt(user_ban);
        dest.writeInt(createtime);
        dest.writeInt(updatetime);
        dest.writeInt(remove_member_notice);
        dest.writeInt(avatar_status);
        dest.writeInt(user_level);
        dest.writeInt(user_msg);
        dest.writeInt(user_top);
        dest.writeInt(user_online);
        dest.writeInt(user_save_group);
        dest.writeInt(user_msg_disturb);
        dest.writeString(user_nick);
        dest.writeString(user_surname);
        dest.writeLong(ReceivedTime);
        dest.writeString(lastContent);
        dest.writeString(user_avatar);
        dest.writeString(user_f_nick);
        dest.writeString(user_f_surname);
        dest.writeString(user_member_id);
        dest.writeString(background_imag);
        dest.writeString(location);
    }

    /**
     * Lets Parcel rebuild instances through the protected constructor; newArray only allocates an
     * array of nulls.
     */
    public static final Creator<GroupMessage> CREATOR = new Creator<GroupMessage>() {
        @Override
        public GroupMessage createFromParcel(Parcel in) {
            return new GroupMessage(in);
        }

        @Override
        public GroupMessage[] newArray(int size) {
            return new GroupMessage[size];
        }
    };

    /**
     * Declared after the Parcel code and left out of it, so a parcelled copy gets letter null and
     * show false whatever the sender held.
     */
    private String letter;
    private boolean show;

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
