/*
 * Message content for a sticker identified by a code and a resource id with optional text, tagged
 * "app:StickerEmoticon" with type code 23. The three fields travel three ways: as UTF-8 JSON bytes
 * through encode and the byte-array constructor, as a JSON string in the extra map, and through a
 * Parcel after the superclass state. Both JSON paths use the keys content, code and resId, so
 * renaming a key on one side breaks the matching reader.
 */
package com.dalratix.library_chat.common.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(flag = 3, value = "app:StickerEmoticon")
public class StickerEmoticonMessage extends MessageContent {
    /**
     * Rebuilds instances from a Parcel through the protected Parcel constructor at the end of the
     * class.
     */
    public static final Parcelable.Creator<StickerEmoticonMessage> CREATOR = new Parcelable.Creator<StickerEmoticonMessage>() {

        @Override // android.os.Parcelable.Creator
        public StickerEmoticonMessage createFromParcel(Parcel source) {
            return new StickerEmoticonMessage(source);
        }

        @Override // android.os.Parcelable.Creator
        public StickerEmoticonMessage[] newArray(int size) {
            return new StickerEmoticonMessage[size];
        }
    };
    private String code;
    private String content;
    private String resId;

    public StickerEmoticonMessage() {
    }

    public StickerEmoticonMessage(String code, String resId) {
        this.code = code;
        this.resId = resId;
    }

    public StickerEmoticonMessage(String code, String resId, String content) {
        this.code = code;
        this.resId = resId;
        this.content = content;
    }

    /**
     * Same as the two-argument constructor, so content stays null.
     */
    public static StickerEmoticonMessage obtain(String code, String resId) {
        return new StickerEmoticonMessage(code, resId);
    }

    public static StickerEmoticonMessage obtain(String code, String resId, String content) {
        return new StickerEmoticonMessage(code, resId, content);
    }

    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getResId() {
        return this.resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    @Override
    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override // java.lang.Object
    public String toString() {
        return "StickerEmoticonMessage{code=" + this.code + ", resId=" + this.resId + ", content='" + this.content + "'}";
    }

    /**
     * Serializes the three fields to JSON and returns its UTF-8 bytes. org.json's put removes a
     * key whose value is null, so unset fields are left out rather than written as null. A
     * JSONException is only logged, and the object built up to that point is still returned.
     */
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("content", getContent());
            jsonObj.put("code", getCode());
            jsonObj.put("resId", getResId());
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
            return null;
        }
    }

    /**
     * Reverse of encode: decodes the bytes as UTF-8, parses the JSON and copies each key only when
     * it is present, so absent keys leave their fields null. A parse failure is logged and leaves
     * all three fields unset.
     */
    public StickerEmoticonMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("content")) {
                setContent(jsonObj.optString("content"));
            }
            if (jsonObj.has("code")) {
                setCode(jsonObj.optString("code"));
            }
            if (jsonObj.has("resId")) {
                setResId(jsonObj.optString("resId"));
            }
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
    }

    @Override
    public int getMsgType() {
        return 23;
    }

    /**
     * Puts the fields as one JSON string under the key "StickerEmoticon", with putOpt skipping
     * null values; any exception returns null.
     */
    @Override
    public HashMap<Object, Object> getExtraMap() {
        try {
            HashMap<Object, Object> map = new HashMap<>();
            JSONObject jsonObject = new JSONObject();
            jsonObject.putOpt("code", getCode());
            jsonObject.putOpt("resId", getResId());
            jsonObject.putOpt("content", getContent());
            map.put("StickerEmoticon", jsonObject.toString());
            return map;
        } catch (Exception e) {
            return null;
        }
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here (code, resId, content) must match the reads in the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(this.code);
        dest.writeString(this.resId);
        dest.writeString(this.content);
    }

    protected StickerEmoticonMessage(Parcel in) {
        super(in);
        this.code = in.readString();
        this.resId = in.readString();
        this.content = in.readString();
    }
}
