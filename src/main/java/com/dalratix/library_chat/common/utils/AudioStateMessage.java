/*
 * Holds a numeric code and an arbitrary payload; obtain allocates a new instance on every call.
 */
package com.dalratix.library_chat.common.utils;

public class AudioStateMessage {
    public int what;
    public Object obj;

    public static AudioStateMessage obtain() {
        return new AudioStateMessage();
    }
}
