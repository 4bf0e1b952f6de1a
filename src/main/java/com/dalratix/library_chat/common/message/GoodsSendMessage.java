/*
 * Holds the same four product fields as GoodsMessage but is a separate content type,
 * "MK:GoodsSend", with wire type 27. It also adds its own Parcel form: the superclass fields go
 * first, then id, name, price and icon. The Parcel constructor and CREATOR rebuild it in that same
 * order.
 */
package com.dalratix.library_chat.common.message;

import android.os.Parcel;

/**
 * The product card shown only locally in a customer-service chat, with a button that sends it as a
 * GoodsMessage.
 */
@MessageTag(value = "MK:GoodsSend", flag = 3)
public class GoodsSendMessage extends MessageContent {
    private String id;
    private String name;
    private String price;
    private String icon;

    public GoodsSendMessage(String id, String name, String price, String icon) {
        this.id = id;
        this.name = name;
        this.price = price;
        this.icon = icon;
    }

    @Override
    public int getMsgType() {
        return 27;
    }

    @Override
    public String getContent() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getIcon() {
        return icon;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes its fields first. The Parcel constructor calls super(in) first as
        // well, so both sides start at the same position in the stream.
        super.writeToParcel(dest, flags);
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(price);
        dest.writeString(icon);
    }

    /**
     * Reads the four strings in exactly the order writeToParcel wrote them. If a field is added,
     * removed or reordered on one side only, every later field is read shifted.
     */
    protected GoodsSendMessage(Parcel in) {
        super(in);
        id = in.readString();
        name = in.readString();
        price = in.readString();
        icon = in.readString();
    }

    /**
     * The Android Parcelable factory. It rebuilds instances through the protected Parcel
     * constructor.
     */
    public static final Creator<GoodsSendMessage> CREATOR = new Creator<GoodsSendMessage>() {
        @Override
        public GoodsSendMessage createFromParcel(Parcel source) {
            return new GoodsSendMessage(source);
        }

        @Override
        public GoodsSendMessage[] newArray(int size) {
            return new GoodsSendMessage[size];
        }
    };
}
