package com.dalratix.library_chat.common.message;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Body of a message. A content object is stored as its Gson JSON in MessageEntity.content and read
 * back by Message.parseMessage, so the field names here and in the subclasses are the stored keys
 * (the receiving DbModel.resolve*Message writes the same keys).
 */
public abstract class MessageContent implements Parcelable {
    private ForwardInfo forwardInfo;
    private boolean isForward;
    private ReplyInfo reply;
    private MentionedInfo mentionedInfo;
    private boolean isDestruct;
    private long destructTime;
    private boolean black;

    public MessageContent() {
    }

    protected MessageContent(Parcel in) {
        forwardInfo = (ForwardInfo) in.readSerializable();
        isForward = in.readByte() != 0;
        reply = (ReplyInfo) in.readSerializable();
        mentionedInfo = (MentionedInfo) in.readSerializable();
        isDestruct = in.readByte() != 0;
        destructTime = in.readLong();
        black = in.readByte() != 0;
    }

    /**
     * The message type sent to the server (msgType / contentType).
     */
    public abstract int getMsgType();

    /**
     * The message's text (or URL for media); null for types that carry none.
     */
    public String getContent() {
        return null;
    }

    /**
     * Entries merged into the extra sent with the message; null when the type adds none.
     */
    public HashMap getExtraMap() {
        return null;
    }

    public ForwardInfo getForwardInfo() {
        return forwardInfo;
    }

    public void setForwardInfo(ForwardInfo forwardInfo) {
        this.forwardInfo = forwardInfo;
    }

    public boolean isForward() {
        return isForward;
    }

    public void setForward(boolean forward) {
        isForward = forward;
    }

    public ReplyInfo getReply() {
        return reply;
    }

    public void setReply(ReplyInfo reply) {
        this.reply = reply;
    }

    public MentionedInfo getMentionedInfo() {
        return mentionedInfo;
    }

    public void setMentionedInfo(MentionedInfo mentionedInfo) {
        this.mentionedInfo = mentionedInfo;
    }

    /**
     * The mention as {"type":1|2,"userIds":[...]}, or null when the message mentions nobody.
     */
    public JSONObject getJsonMentionInfo() {
        if (mentionedInfo == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("type", mentionedInfo.getType().getValue());
            json.put("userIds", new JSONArray(mentionedInfo.getMentionedUserIdList()));
            return json;
        } catch (JSONException e) {
            return null;
        }
    }

    public boolean isDestruct() {
        return isDestruct;
    }

    public void setDestruct(boolean destruct) {
        isDestruct = destruct;
    }

    public long getDestructTime() {
        return destructTime;
    }

    public void setDestructTime(long destructTime) {
        this.destructTime = destructTime;
    }

    /**
     * Set while the peer has blocked the user: the message is kept locally and not sent.
     */
    public boolean isBlack() {
        return black;
    }

    public void setBlack(boolean black) {
        this.black = black;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(forwardInfo);
        dest.writeByte(isForward ? (byte) 1 : (byte) 0);
        dest.writeSerializable(reply);
        dest.writeSerializable(mentionedInfo);
        dest.writeByte(isDestruct ? (byte) 1 : (byte) 0);
        dest.writeLong(destructTime);
        dest.writeByte(black ? (byte) 1 : (byte) 0);
    }
}
