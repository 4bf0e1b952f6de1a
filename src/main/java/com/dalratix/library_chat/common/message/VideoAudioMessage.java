/*
 * Holds a call-notice message as four strings (call type, status, duration, extra) and moves them
 * between three forms: a JSON byte payload via encode and the byte[] constructor, an Android
 * Parcel via writeToParcel and the Parcel constructor, and a one-entry map from getExtraMap. The
 * JSON pair and the Parcel pair each have to mirror each other, so a field added on one side of a
 * pair must be added on the other.
 */
package com.dalratix.library_chat.common.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:VoIP 通知消息
 */
@MessageTag(value = "RC:VoipInfoMsg", flag = 3)
@DestructionTag
public class VideoAudioMessage extends MessageContent {

    /**
     * 音视频类型 语音、视频
     */
    private String audioType;

    /**
     * 音视频状态
     */
    private String audioStatus;

    /**
     * 音视频通话时长 语音、视频
     */
    private String callTime;

    /**
     * 额外信息字段
     */
    private String extra;


    /**
     * Leaves every field null; they are filled afterwards through the setters or by one of the
     * decoding paths.
     */
    public VideoAudioMessage() {
    }

    public static VideoAudioMessage obtain(String type, String status) {
        return new VideoAudioMessage(type, status);
    }

    public static VideoAudioMessage obtain(String type, String status,String callTime) {
        return new VideoAudioMessage(type, status,callTime);
    }

    public VideoAudioMessage(String type, String status) {
        this.audioType = type;
        this.audioStatus = status;
    }

    public VideoAudioMessage(String type, String status,String callTime) {
        this.audioType = type;
        this.audioStatus = status;
        this.callTime = callTime;
    }

    public VideoAudioMessage(String type, String status, String callTime,String extra) {
        this.audioType = type;
        this.audioStatus = status;
        this.callTime = callTime;
        this.extra = extra;
    }

    /**
     * Type and status are put unconditionally, but JSONObject.put with a null value drops the key,
     * while duration and extra are left out when null or empty. For type "1", status "2" and
     * callTime "" the payload is {"audioType":"1","audioStatus":"2"}. A JSONException is only
     * logged, so the bytes of whatever was built so far are still returned.
     */
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("audioType", getAudioType());
            jsonObj.put("audioStatus", getAudioStatus());
            if (!TextUtils.isEmpty(getCallTime())) {
                jsonObj.put("callTime", getCallTime());
            }
            if (!TextUtils.isEmpty(getExtra())) {
                jsonObj.put("extra", getExtra());
            }
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
        // Uses the default charset, the same one new String(data) uses in the byte[] constructor.
        return jsonObj.toString().getBytes();
    }

    /**
     * Each has() check keeps a missing key as null rather than the empty string optString would
     * return. Invalid JSON is only logged, leaving every field null, so callers get an empty
     * message instead of an exception.
     */
    public VideoAudioMessage(byte[] data) {
        String jsonStr = new String(data);
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("audioType"))
                setAudioType(jsonObj.optString("audioType"));
            if (jsonObj.has("audioStatus"))
                setAudioStatus(jsonObj.optString("audioStatus"));
            if (jsonObj.has("extra"))
                setExtra(jsonObj.optString("extra"));
            if (jsonObj.has("callTime"))
                setCallTime(jsonObj.optString("callTime"));
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
    }

    /**
     * Unlike encode, putOpt skips only null values, so empty strings are kept; the resulting JSON
     * text is stored under the single key "VoipInfoMsg". Any exception makes the method return
     * null instead of a map.
     */
    @Override
    public HashMap<Object, Object> getExtraMap() {
        try {
            HashMap<Object, Object> map = new HashMap<>();
            JSONObject object = new JSONObject();
            object.putOpt("audioType", getAudioType());
            object.putOpt("audioStatus", getAudioStatus());
            object.putOpt("callTime", getCallTime());
            object.putOpt("extra", getExtra());
            map.put("VoipInfoMsg", object.toString());
            return map;
        } catch (Exception e) {
            // no extra map when the fields cannot be serialized
        }
        return null;
    }

    /**
     * 发送的消息类型：自定义
     */
    @Override
    public int getMsgType() {
        return 26;
    }

    public void setAudioType(String audioType) {
        this.audioType = audioType;
    }

    public String getAudioType() {
        return audioType;
    }

    public String getAudioStatus() {
        return audioStatus;
    }

    public void setAudioStatus(String audioStatus) {
        this.audioStatus = audioStatus;
    }

    public String getCallTime() {
        return callTime;
    }

    public void setCallTime(String callTime) {
        this.callTime = callTime;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Superclass state is written first, then the four strings; the Parcel constructor must read
     * them in exactly this order or values shift into the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(audioType);
        dest.writeString(audioStatus);
        dest.writeString(callTime);
        dest.writeString(extra);
    }

    protected VideoAudioMessage(Parcel in) {
        super(in);
        audioType = in.readString();
        audioStatus = in.readString();
        callTime = in.readString();
        extra = in.readString();
    }

    /**
     * Lets Android rebuild instances from a Parcel through the protected constructor.
     */
    public static final Parcelable.Creator<VideoAudioMessage> CREATOR = new Parcelable.Creator<VideoAudioMessage>() {
        @Override
        public VideoAudioMessage createFromParcel(Parcel source) {
            return new VideoAudioMessage(source);
        }
        @Override
        public VideoAudioMessage[] newArray(int size) {
            return new VideoAudioMessage[size];
        }
    };
}
