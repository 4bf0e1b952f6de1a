/*
 * Orders contacts by their letters key for an alphabetical index. "@" sorts before every other
 * key, "#" sorts after every other key, and the rest use case-sensitive String order. checkLetters
 * turns a first character into such a key.
 */
package com.dalratix.library_chat.common.utils;

import com.dalratix.library_chat.bean.ContactMessage;

import java.util.Comparator;

public class FriendComparator implements Comparator<ContactMessage> {

    public static FriendComparator instance = null;

    public FriendComparator() {
    }

    /**
     * Lazily created shared instance; the public constructor still allows separate instances.
     */
    public static FriendComparator getInstance() {
        if (instance == null) {
            instance = new FriendComparator();
        }
        return instance;
    }

    @Override
    public int compare(ContactMessage o1, ContactMessage o2) {
        if (o1.getLetters().equals(o2.getLetters())) {
            return 0;
        } else if (o1.getLetters().equals("@") || o2.getLetters().equals("#")) {
            return -1;
        } else if (o1.getLetters().equals("#") || o2.getLetters().equals("@")) {
            return 1;
        } else {
            return o1.getLetters().compareTo(o2.getLetters());
        }
    }

    /**
     * Keeps an ASCII letter as it is and maps any other character to "#", which compare places
     * last.
     */
    public String checkLetters(char firstChar) {
        if ((firstChar >= 'a' && firstChar <= 'z') || ((firstChar >= 'A' && firstChar <= 'Z'))) {
            return String.valueOf(firstChar);
        } else {
            return "#";
        }
    }
}
