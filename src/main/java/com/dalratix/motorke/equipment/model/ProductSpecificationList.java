/*
 * A SKU record that can pass between Android components as a Parcelable. The Parcel constructor
 * and writeToParcel must handle the nine fields in the same order and types, and CREATOR is what
 * Android uses to rebuild instances and arrays.
 */
package com.dalratix.motorke.equipment.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One SKU (its own item id) of a product, handed to the specification dialog.
 */
public class ProductSpecificationList implements Parcelable {

    private int id;
    private String name;
    private String smallimage;
    private String price;
    private String goods_sku_ids;
    private String goods_sku_text;
    private int merchant_id;
    private int stock;
    private boolean haveStock;

    /**
     * For building an instance by hand through the setters; every field starts at 0, null or
     * false.
     */
    public ProductSpecificationList() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them: int, five Strings, two ints, one
     * byte. Changing the order or the field set in one method without the other shifts every later
     * read and corrupts the result.
     */
    protected ProductSpecificationList(Parcel in) {
        id = in.readInt();
        name = in.readString();
        smallimage = in.readString();
        price = in.readString();
        goods_sku_ids = in.readString();
        goods_sku_text = in.readString();
        merchant_id = in.readInt();
        stock = in.readInt();
        haveStock = in.readByte() != 0;
    }

    /**
     * createFromParcel defers to the protected Parcel constructor; newArray returns an array of
     * the given size with every slot null.
     */
    public static final Creator<ProductSpecificationList> CREATOR = new Creator<ProductSpecificationList>() {
        @Override
        public ProductSpecificationList createFromParcel(Parcel in) {
            return new ProductSpecificationList(in);
        }

        @Override
        public ProductSpecificationList[] newArray(int size) {
            return new ProductSpecificationList[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(smallimage);
        dest.writeString(price);
        dest.writeString(goods_sku_ids);
        dest.writeString(goods_sku_text);
        dest.writeInt(merchant_id);
        dest.writeInt(stock);
        // The boolean goes out as one byte, true as 1 and false as 0; on reading, any nonzero byte
        // becomes true.
        dest.writeByte((byte) (haveStock ? 1 : 0));
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSmallimage() {
        return smallimage;
    }

    public void setSmallimage(String smallimage) {
        this.smallimage = smallimage;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getGoods_sku_ids() {
        return goods_sku_ids;
    }

    public void setGoods_sku_ids(String goods_sku_ids) {
        this.goods_sku_ids = goods_sku_ids;
    }

    public String getGoods_sku_text() {
        return goods_sku_text;
    }

    public void setGoods_sku_text(String goods_sku_text) {
        this.goods_sku_text = goods_sku_text;
    }

    public int getMerchant_id() {
        return merchant_id;
    }

    public void setMerchant_id(int merchant_id) {
        this.merchant_id = merchant_id;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public void setHaveStock(boolean haveStock) {
        this.haveStock = haveStock;
    }
}
