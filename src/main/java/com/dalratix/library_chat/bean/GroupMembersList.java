/*
 * Carries one member between screens through Parcel, and serves as an item with two view types in
 * a multi-item list. writeToParcel and the Parcel constructor handle the fourteen fields in the
 * same order, so CREATOR rebuilds a copy with the same values. firstWord and isIndex are the only
 * fields with setters, so they can be changed after the member is built, for example to label it
 * with a letter or turn the row into a letter head.
 */
package com.dalratix.library_chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A group member as api/group_member/lists and api/group_gag/lists return it. Index rows (isIndex)
 * stand for a letter head in the sorted lists.
 */
public class GroupMembersList implements Parcelable, MultiItemEntity {
    private int id;
    private String nickname;
    private String surname;
    private String nick;
    private String nick_surname;
    private String f_nickname;
    private String f_surname;
    private String avatar;
    private int level;
    private int online;
    private long last_login_time;
    private String phone;
    private String firstWord;
    private boolean isIndex;

    public GroupMembersList() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A field added or moved on one
     * side only shifts every later read. isIndex travels as one byte, and any nonzero value means
     * true.
     */
    protected GroupMembersList(Parcel in) {
        id = in.readInt();
        nickname = in.readString();
        surname = in.readString();
        nick = in.readString();
        nick_surname = in.readString();
        f_nickname = in.readString();
        f_surname = in.readString();
        avatar = in.readString();
        level = in.readInt();
        online = in.readInt();
        last_login_time = in.readLong();
        phone = in.readString();
        firstWord = in.readString();
        isIndex = in.readByte() != 0;
    }

    public int getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSurname() {
        return surname;
    }

    public String getNick() {
        return nick;
    }

    public String getNick_surname() {
        return nick_surname;
    }

    public String getF_nickname() {
        return f_nickname;
    }

    public String getF_surname() {
        return f_surname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getLevel() {
        return level;
    }

    public int getOnline() {
        return online;
    }

    public long getLast_login_time() {
        return last_login_time;
    }

    public String getPhone() {
        return phone;
    }

    public String getFirstWord() {
        return firstWord;
    }

    public void setFirstWord(String firstWord) {
        this.firstWord = firstWord;
    }

    public void setIndex(boolean index) {
        isIndex = index;
    }

    @Override
    public int getItemType() {
        // Index rows report type 0 and members type 1, so a list holding both kinds sees two view
        // types.
        return isIndex ? 0 : 1;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the contents flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(nickname);
        dest.writeString(surname);
        dest.writeString(nick);
        dest.writeString(nick_surname);
        dest.writeString(f_nickname);
        dest.writeString(f_surname);
        dest.writeString(avatar);
        dest.writeInt(level);
        dest.writeInt(online);
        dest.writeLong(last_login_time);
        dest.writeString(phone);
        dest.writeString(firstWord);
        // true is written as 1 and false as 0, which matches the != 0 test on read.
        dest.writeByte((byte) (isIndex ? 1 : 0));
    }

    /**
     * createFromParcel hands off to the Parcel constructor; newArray only allocates an array of
     * nulls of the given size.
     */
    public static final Creator<GroupMembersList> CREATOR = new Creator<GroupMembersList>() {
        @Override
        public GroupMembersList createFromParcel(Parcel in) {
            return new GroupMembersList(in);
        }

        @Override
        public GroupMembersList[] newArray(int size) {
            return new GroupMembersList[size];
        }
    };
}
