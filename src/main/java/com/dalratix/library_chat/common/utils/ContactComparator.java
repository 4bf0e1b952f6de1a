/*
 * Orders group members by their first-word key for an alphabetical index. "@" sorts before every
 * other key, "#" sorts after every other key, and the rest compare as plain strings. checkLetters
 * produces such keys from a first character.
 */
package com.dalratix.library_chat.common.utils;

import com.dalratix.library_chat.bean.GroupMembersList;

import java.util.Comparator;

public class ContactComparator implements Comparator<GroupMembersList> {

    public static ContactComparator instance = null;

    public ContactComparator() {
    }

    /**
     * Lazily created shared instance; the public constructor still allows separate instances.
     */
    public static ContactComparator getInstance() {
        if (instance == null) {
            instance = new ContactComparator();
        }
        return instance;
    }

    @Override
    public int compare(GroupMembersList o1, GroupMembersList o2) {
        if (o1.getFirstWord().equals(o2.getFirstWord())) {
            return 0;
        } else if (o1.getFirstWord().equals("@") || o2.getFirstWord().equals("#")) {
            return -1;
        } else if (o1.getFirstWord().equals("#") || o2.getFirstWord().equals("@")) {
            return 1;
        } else {
            // Plain String.compareTo is case-sensitive, so uppercase sorts before lowercase, e.g.
            // "Z" before "a".
            return o1.getFirstWord().compareTo(o2.getFirstWord());
        }
    }

    /**
     * Keeps an ASCII letter as it is, case included, and maps anything else, including digits and
     * non-Latin characters, to "#", which sorts last.
     */
    public String checkLetters(char firstChar) {
        if ((firstChar >= 'a' && firstChar <= 'z') || ((firstChar >= 'A' && firstChar <= 'Z'))) {
            return String.valueOf(firstChar);
        } else {
            return "#";
        }
    }
}
