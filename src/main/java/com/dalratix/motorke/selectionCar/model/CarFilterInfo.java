/*
 * Carries a car filter selection between Android components as a Parcelable: brand and series
 * identity, display text for price, displacement and seat height, and a min/max int pair for each
 * of those three. An instance is filled through setters after the no-arg constructor runs.
 * writeToParcel then flattens it, and CREATOR rebuilds it through the Parcel constructor. Both
 * sides handle the same thirteen values in the same fixed order, and that order is the only thing
 * tying the two together.
 */
package com.dalratix.motorke.selectionCar.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Mutable and unsynchronized. Nothing checks that any min value is at most its max, so callers
 * keep each pair ordered.
 */
public class CarFilterInfo implements Parcelable {

    // 品牌ID
    private String brandId;
    // 车系ID
    private String styleId;
    // 品牌名称
    private String brandName;
    // 车系名称
    private String styleName;
    // 价格
    private String price;
    // 排量
    private String displacement;
    // 座高
    private String seatHeight;
    // 价格最小进度值
    private int  minPriceProgress;
    // 价格最大进度值
    private int  maxPriceProgress;
    // 排量最低进度判断使用
    private int  minDisplacementProgress;
    // 排量最大进度判断使用
    private int  maxDisplacementProgress;
    // 座高最小进度判断使用
    private int  minSeatHeightProgress;
    // 座高最大进度判断使用
    private int  maxSeatHeightProgress;

    /**
     * Leaves every String null and every int 0 until setters run.
     */
    public CarFilterInfo() {
    }

    /**
     * Reads values in exactly the order writeToParcel writes them. Reading in any other order
     * would shift later fields, for example putting the styleId text into brandId.
     */
    protected CarFilterInfo(Parcel in) {
        // readString gives back null for a string written as null, so unset text survives the
        // round trip as null.
        brandId = in.readString();
        styleId = in.readString();
        brandName = in.readString();
        styleName = in.readString();
        price = in.readString();
        displacement = in.readString();
        seatHeight = in.readString();
        // The six ints follow all seven strings, matching the write sequence: the price pair, then
        // the displacement pair, then the seat height pair.
        minPriceProgress = in.readInt();
        maxPriceProgress = in.readInt();
        minDisplacementProgress = in.readInt();
        maxDisplacementProgress = in.readInt();
        minSeatHeightProgress = in.readInt();
        maxSeatHeightProgress = in.readInt();
    }

    /**
     * Android needs this public static CREATOR field to unparcel the class. It delegates to the
     * protected Parcel constructor.
     */
    public static final Creator<CarFilterInfo> CREATOR = new Creator<CarFilterInfo>() {
        @Override
        public CarFilterInfo createFromParcel(Parcel in) {
            return new CarFilterInfo(in);
        }

        @Override
        public CarFilterInfo[] newArray(int size) {
            return new CarFilterInfo[size];
        }
    };

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getStyleId() {
        return styleId;
    }

    public void setStyleId(String styleId) {
        this.styleId = styleId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getStyleName() {
        return styleName;
    }

    public void setStyleName(String styleName) {
        this.styleName = styleName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDisplacement() {
        return displacement;
    }

    public void setDisplacement(String displacement) {
        this.displacement = displacement;
    }

    public String getSeatHeight() {
        return seatHeight;
    }

    public void setSeatHeight(String seatHeight) {
        this.seatHeight = seatHeight;
    }

    public int getMinPriceProgress() {
        return minPriceProgress;
    }

    public void setMinPriceProgress(int minPriceProgress) {
        this.minPriceProgress = minPriceProgress;
    }

    public int getMaxPriceProgress() {
        return maxPriceProgress;
    }

    public void setMaxPriceProgress(int maxPriceProgress) {
        this.maxPriceProgress = maxPriceProgress;
    }

    public int getMinDisplacementProgress() {
        return minDisplacementProgress;
    }

    public void setMinDisplacementProgress(int minDisplacementProgress) {
        this.minDisplacementProgress = minDisplacementProgress;
    }

    public int getMaxDisplacementProgress() {
        return maxDisplacementProgress;
    }

    public void setMaxDisplacementProgress(int maxDisplacementProgress) {
        this.maxDisplacementProgress = maxDisplacementProgress;
    }

    public int getMinSeatHeightProgress() {
        return minSeatHeightProgress;
    }

    public void setMinSeatHeightProgress(int minSeatHeightProgress) {
        this.minSeatHeightProgress = minSeatHeightProgress;
    }

    public int getMaxSeatHeightProgress() {
        return maxSeatHeightProgress;
    }

    public void setMaxSeatHeightProgress(int maxSeatHeightProgress) {
        this.maxSeatHeightProgress = maxSeatHeightProgress;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This write order is the contract for the Parcel constructor, so a new field must go in
        // at the same position in both methods. The flags argument is not read.
        parcel.writeString(brandId);
        parcel.writeString(styleId);
        parcel.writeString(brandName);
        parcel.writeString(styleName);
        parcel.writeString(price);
        parcel.writeString(displacement);
        parcel.writeString(seatHeight);
        parcel.writeInt(minPriceProgress);
        parcel.writeInt(maxPriceProgress);
        parcel.writeInt(minDisplacementProgress);
        parcel.writeInt(maxDisplacementProgress);
        parcel.writeInt(minSeatHeightProgress);
        parcel.writeInt(maxSeatHeightProgress);
    }
}
