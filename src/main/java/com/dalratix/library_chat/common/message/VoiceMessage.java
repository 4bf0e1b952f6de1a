/*
 * A recorded voice message, "MK:Voice", wire type 2, marked with @DestructionTag. obtain sets the
 * file path and the duration, and setContent can later replace the path with the uploaded URL.
 */
package com.dalratix.library_chat.common.message;

/**
 * content is the recording's URL once uploaded (its local path before); duration in seconds.
 */
@MessageTag(value = "MK:Voice", flag = 3)
@DestructionTag
public class VoiceMessage extends MessageContent {
    private String content;
    private int duration;

    /**
     * content starts as the local path given here. No check is made that the path exists or that
     * the duration is positive.
     */
    public static VoiceMessage obtain(String path, int duration) {
        VoiceMessage message = new VoiceMessage();
        message.content = path;
        message.duration = duration;
        return message;
    }

    @Override
    public int getMsgType() {
        return 2;
    }

    @Override
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
