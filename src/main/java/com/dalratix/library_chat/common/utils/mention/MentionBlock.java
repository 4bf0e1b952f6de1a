package com.dalratix.library_chat.common.utils.mention;

/**
 * An "@name " inserted for a member: its place in the input text, [start, end).
 */
public class MentionBlock {
    public String userId;
    public String name;
    public int start;
    public int end;

    public MentionBlock(String userId, String name, int start, int end) {
        this.userId = userId;
        this.name = name;
        this.start = start;
        this.end = end;
    }
}
