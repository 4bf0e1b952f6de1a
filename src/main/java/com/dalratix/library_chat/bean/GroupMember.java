/*
 * A group member record whose constructor derives an index letter from the first character of the
 * name.
 */
package com.dalratix.library_chat.bean;

import com.github.promeg.pinyinhelper.Pinyin;
import com.dalratix.library_chat.common.utils.FriendComparator;

public class GroupMember {
    public String name;
    public String icon;
    public String phone;
    public String letter;
    public String id;
    public GroupMember(String name, String icon, String phone,String id) {
        this.name = name;
        this.icon = icon;
        this.phone = phone;
        // Converts the first character to Pinyin, lowercases it and passes its first char to
        // FriendComparator.checkLetters. An empty name throws StringIndexOutOfBoundsException, and
        // a null name throws NullPointerException.
        letter = FriendComparator.getInstance().checkLetters(Pinyin.toPinyin(name.charAt(0)).toLowerCase().charAt(0));
        this.id = id;
    }
}
