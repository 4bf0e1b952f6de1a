/*
 * Carries the item id, quantity, merchant id and cart id through a Parcel as four ints.
 */
package com.dalratix.motorke.equipment.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Goods line read back on the coupons screen; parcels exactly like GoodItemList.
 */
public class GoodIListItem implements Parcelable {

    private int item_id;
    private int item_num;
    private int merchant_id;
    private int cart_id;

    /**
     * Reads in the same order that writeToParcel writes: item_id, item_num, merchant_id, cart_id.
     * Changing one order without the other shifts every value into the wrong field.
     */
    protected GoodIListItem(Parcel in) {
        item_id = in.readInt();
        item_num = in.readInt();
        merchant_id = in.readInt();
        cart_id = in.readInt();
    }

    /**
     * CREATOR is the static field Android looks up to rebuild the object from a parcel.
     */
    public static final Creator<GoodIListItem> CREATOR = new Creator<GoodIListItem>() {
        @Override
        public GoodIListItem createFromParcel(Parcel in) {
            return new GoodIListItem(in);
        }

        @Override
        public GoodIListItem[] newArray(int size) {
            return new GoodIListItem[size];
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
}
