/*
 * A goods line built with setters or with the three-argument constructor, and made Parcelable as
 * four ints.
 */
package com.dalratix.motorke.equipment.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One line of goods sent to settlement as item_info. GoodIListItem parcels the same way.
 */
public class GoodItemList implements Parcelable {

    private int item_id;
    private int item_num;
    private int merchant_id;
    private int cart_id;

    /**
     * Leaves every field at 0 until a setter fills it.
     */
    public GoodItemList() {
    }

    /**
     * Leaves cart_id at 0 unless setCart_id is called afterwards.
     */
    public GoodItemList(int item_id, int item_num, int merchant_id) {
        this.item_id = item_id;
        this.item_num = item_num;
        this.merchant_id = merchant_id;
    }

    /**
     * Must read in the same order as writeToParcel: item_id, item_num, merchant_id, cart_id.
     * Because GoodIListItem writes the same four ints in the same sequence, the two must be
     * changed together.
     */
    protected GoodItemList(Parcel in) {
        item_id = in.readInt();
        item_num = in.readInt();
        merchant_id = in.readInt();
        cart_id = in.readInt();
    }

    public static final Creator<GoodItemList> CREATOR = new Creator<GoodItemList>() {
        @Override
        public GoodItemList createFromParcel(Parcel in) {
            return new GoodItemList(in);
        }

        @Override
        public GoodItemList[] newArray(int size) {
            return new GoodItemList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(item_id);
        dest.writeInt(item_num);
        dest.writeInt(merchant_id);
        dest.writeInt(cart_id);
    }

    public void setItem_id(int item_id) {
        this.item_id = item_id;
    }

    public void setItem_num(int item_num) {
        this.item_num = item_num;
    }

    public void setMerchant_id(int merchant_id) {
        this.merchant_id = merchant_id;
    }

    public void setCart_id(int cart_id) {
        this.cart_id = cart_id;
    }
}
