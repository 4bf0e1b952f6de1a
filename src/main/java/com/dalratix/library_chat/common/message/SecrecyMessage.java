/*
 * Message content for a text sent with a seconds value, tagged "RC:SecrecyMsg" with type code 25.
 * The seconds go into the extra map as JSON, and content and seconds are written to a Parcel after
 * the superclass state and read back in the same order.
 */
package com.dalratix.library_chat.common.message;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

import org.json.JSONObject;

@MessageTag(value = "RC:SecrecyMsg", flag = 3)@DestructionTag
public class SecrecyMessage extends MessageContent
{

    private String content;
    /**
     * Kept as text rather than a number and passed through unchanged to both the extra map and the
     * Parcel.
     */
    private String seconds;

    @Override
    public int getMsgType() {
        return 25;
    }

    /**
     * Builds {"seconds": value} and stores its text under "secretMsg"; putOpt skips a null value,
     * giving "{}". Any exception returns null instead of a map.
     */
    @Override
    public HashMap<Object, Object> getExtraMap() {
        try {
            HashMap<Object, Object> map = new HashMap<Object, Object>();
            JSONObject jsonObject = new JSONObject();
            jsonObject.putOpt("seconds", getSeconds());
            map.put("secretMsg", jsonObject.toString());
            return map;
        } catch (Exception e) {
        }
        return null;
    }

    public SecrecyMessage() {
    }

    @Override
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }


    public String getSeconds() {
        return seconds;
    }

    public void setSeconds(String seconds) {
        this.seconds = seconds;
    }

    public static final Parcelable.Creator<SecrecyMessage> CREATOR = new Parcelable.Creator<SecrecyMessage>() {

        @Override
        public SecrecyMessage createFromParcel(Parcel source) {
            return new SecrecyMessage(source);
        }

        @Override
        public SecrecyMessage[] newArray(int size) {
            return new SecrecyMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(content);
        dest.writeString(seconds);
    }

    protected SecrecyMessage(Parcel in) {
        super(in);
        this.content = in.readString();
        this.seconds = in.readString();
    }
}
