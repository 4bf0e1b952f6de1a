/*
 * Describes whom a group message mentions. It is a type plus, for PART, the list of user ids.
 * MessageContent.getJsonMentionInfo turns it into the wire form using the enum's getValue().
 * valueOf(int) maps a wire value back to a type.
 */
package com.dalratix.library_chat.common.message;

import java.io.Serializable;
import java.util.List;

/**
 * The @ of a group message: everyone (ALL, wire value 1) or the listed users (PART, 2).
 */
public class MentionedInfo implements Serializable {
    private MentionedType type;
    /**
     * Stays as given for ALL. getJsonMentionInfo passes it to JSONArray as it is.
     */
    private List<String> mentionedUserIdList;

    public enum MentionedType {
        ALL(1), PART(2);

        private int value;

        MentionedType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Overloads the enum's built-in valueOf(String). It scans values() in order: 1 gives ALL,
         * 2 gives PART, and any other number, such as 0 or 3, throws IllegalArgumentException.
         */
        public static MentionedType valueOf(int value) {
            for (MentionedType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            throw new IllegalArgumentException("MentionedType " + value);
        }
    }

    public MentionedType getType() {
        return type;
    }

    public void setType(MentionedType type) {
        this.type = type;
    }

    public List<String> getMentionedUserIdList() {
        return mentionedUserIdList;
    }

    public void setMentionedUserIdList(List<String> mentionedUserIdList) {
        this.mentionedUserIdList = mentionedUserIdList;
    }
}
