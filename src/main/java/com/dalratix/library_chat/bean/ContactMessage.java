/*
 * Holds one contact-list entry, either a real contact or, when isIndex is set, a letter header,
 * and reports which through getItemType so the multi-type adapter can pick a layout. The same
 * object carries row state (Letters, isSelect, isIndex) next to profile fields, and every field
 * travels through both Parcel and Java serialization. Several string getters substitute a fallback
 * for null, so callers can concatenate those fields without null checks.
 */
package com.dalratix.library_chat.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class ContactMessage implements Parcelable, MultiItemEntity, Serializable {

    /**
     * Item type ids returned by getItemType. The adapter registers a layout for each, so the two
     * values must stay distinct.
     */
    public static final int VIEW_INDEX = 0;
    public static final int VIEW_CONTENT = 1;
    /**
     * These name strings start as empty rather than null, but a Parcel read can still store null,
     * which is why their getters check again.
     */
    private String username = "";
    private String nickname = "";
    private String note_surname = "";
    private int userid;
    private String avatar;
    private int otherid;
    private String note = "";
    private int c;
    private int gender;
    private String birthday;
    private String mobile;
    private long last_login_time;
    private int u_audit;
    private int u_type;
    private int o_type;
    private int o_audit;
    private int city;
    private int online;
    /**
     * Grouping letters. The adapter shows them in index rows and compares neighbouring values to
     * decide dividers; unlike the name fields, a null here is returned as is.
     */
    private String Letters;
    /**
     * Toggled by the adapter on row click. It is also written to the Parcel and the serialized
     * form, so a copied object keeps its selection.
     */
    private boolean isSelect; //是否被选中
    private String u_note_surname = "";

    /**
     * Decides getItemType: true gives VIEW_INDEX and false gives VIEW_CONTENT.
     */
    private boolean isIndex;//是否是索引
    private int msg_disturb;

    public ContactMessage() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, which differs from declaration
     * order: note and u_note_surname come after isSelect, and send_msg comes last. Adding or
     * moving a field on only one side shifts every later read into the wrong field.
     */
    protected ContactMessage(Parcel in) {
        username = in.readString();
        nickname = in.readString();
        note_surname = in.readString();
        userid = in.readInt();
        avatar = in.readString();
        otherid = in.readInt();
        c = in.readInt();
        gender = in.readInt();
        birthday = in.readString();
        mobile = in.readString();
        last_login_time = in.readLong();
        u_audit = in.readInt();
        u_type = in.readInt();
        o_type = in.readInt();
        o_audit = in.readInt();
        city = in.readInt();
        online = in.readInt();
        Letters = in.readString();
        // Booleans travel as one byte, and any nonzero byte reads back as true.
        isSelect = in.readByte() != 0;
        note = in.readString();
        u_note_surname = in.readString();
        isIndex = in.readByte() != 0;
        msg_disturb = in.readInt();
        send_msg = in.readInt();
    }

    /**
     * Lets Parcel rebuild instances through the protected constructor; newArray only allocates an
     * array of nulls.
     */
    public static final Creator<ContactMessage> CREATOR = new Creator<ContactMessage>() {
        @Override
        public ContactMessage createFromParcel(Parcel in) {
            return new ContactMessage(in);
        }

        @Override
        public ContactMessage[] newArray(int size) {
            return new ContactMessage[size];
        }
    };

    public static int getViewIndex() {
        return VIEW_INDEX;
    }

    public static int getViewContent() {
        return VIEW_CONTENT;
    }

    /**
     * Replaces a stored null with an empty string and keeps it, so later reads find the field
     * already repaired.
     */
    public String getUsername() {
       if (username == null){
            username = "";
       }
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * A null becomes "#" and is stored back. The adapter shows it as the name when a contact has
     * no nickname and no remark.
     */
    public String getNickname() {
        if (nickname == null){
            nickname = "#";
        }
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Same null-to-empty repair as getUsername.
     */
    public String getNote_surname() {
        if (note_surname == null){
            note_surname = "";
        }
        return note_surname;
    }

    public void setNote_surname(String note_surname) {
        this.note_surname = note_surname;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getOtherid() {
        return otherid;
    }

    public void setOtherid(int otherid) {
        this.otherid = otherid;
    }

    /**
     * Unlike the other name getters, this returns null as stored. The adapter tests it with
     * TextUtils.isEmpty, which accepts null.
     */
    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getC() {
        return c;
    }

    public void setC(int c) {
        this.c = c;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * The adapter reads zero as "no login time" and passes any other value to
     * TimeDateUtils.onlineTimes.
     */
    public long getLast_login_time() {
        return last_login_time;
    }

    public void setLast_login_time(long last_login_time) {
        this.last_login_time = last_login_time;
    }

    public int getU_audit() {
        return u_audit;
    }

    public void setU_audit(int u_audit) {
        this.u_audit = u_audit;
    }

    public int getU_type() {
        return u_type;
    }

    public void setU_type(int u_type) {
        this.u_type = u_type;
    }

    public int getO_type() {
        return o_type;
    }

    public void setO_type(int o_type) {
        this.o_type = o_type;
    }

    public int getO_audit() {
        return o_audit;
    }

    public void setO_audit(int o_audit) {
        this.o_audit = o_audit;
    }

    public int getCity() {
        return city;
    }

    public void setCity(int city) {
        this.city = city;
    }


    /**
     * The adapter treats only 1 as online.
     */
    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public String getLetters() {
        return Letters;
    }

    public void setLetters(String letters) {
        Letters = letters;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Returns an empty string for null or empty without changing the field, so the stored value
     * can stay null while callers never see it.
     */
    public String getU_note_surname() {
        if (TextUtils.isEmpty(u_note_surname)){
            return "";
        }
        return u_note_surname;
    }

    public void setU_note_surname(String u_note_surname) {
        this.u_note_surname = u_note_surname;
    }

    public boolean isIndex() {
        return isIndex;
    }

    public void setIndex(boolean index) {
        isIndex = index;
    }

    public int getMsg_disturb() {
        return msg_disturb;
    }

    public void setMsg_disturb(int msg_disturb) {
        this.msg_disturb = msg_disturb;
    }

    /**
     * Called by BaseMultiItemQuickAdapter to choose the row layout, and depends only on isIndex.
     */
    @Override
    public int getItemType() {
        if (isIndex()) {
            return VIEW_INDEX;
        }
        return VIEW_CONTENT;
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is the contract with the Parcel constructor, so keep both in step. Strings
     * may be null here; writeString accepts null and readString returns it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(username);
        dest.writeString(nickname);
        dest.writeString(note_surname);
        dest.writeInt(userid);
        dest.writeString(avatar);
        dest.writeInt(otherid);
        dest.writeInt(c);
        dest.writeInt(gender);
        dest.writeString(birthday);
        dest.writeString(mobile);
        dest.writeLong(last_login_time);
        dest.writeInt(u_audit);
        dest.writeInt(u_type);
        dest.writeInt(o_type);
        dest.writeInt(o_audit);
        dest.writeInt(city);
        dest.writeInt(online);
        dest.writeString(Letters);
        dest.writeByte((byte) (isSelect ? 1 : 0));
        dest.writeString(note);
        dest.writeString(u_note_surname);
        dest.writeByte((byte) (isIndex ? 1 : 0));
        dest.writeInt(msg_disturb);
        dest.writeInt(send_msg);
    }

    /**
     * Declared after writeToParcel but still parcelled, last in both directions.
     */
    private int send_msg;

    public int getSend_msg() {
        return send_msg;
    }

    public void setSend_msg(int send_msg) {
        this.send_msg = send_msg;
    }
}
