/*
 * Bundles the address editor's input as a Parcelable, so it can travel in an Intent or Bundle.
 * writeToParcel writes six ints and then four strings, and the Parcel constructor reads them back
 * in that exact order. Any added field must be written and read at the same position in both
 * methods, or every field after it is read shifted.
 */
package com.dalratix.motorke.mine.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the address editor opens with: classType 10 adds a new address, 11 edits this one.
 */
public class EditShoppingAddress implements Parcelable {

    /**
     * Chosen by the caller and passed through unchanged; this class does not check it.
     */
    private int classType;
    private int addressId;
    private int isDefaultAddress;
    private int provinceId;
    private int cityId;
    private int areaId;
    private String userName;
    private String userPhoneNumber;
    private String userCityAddress;
    private String userAreaDetailsAddress;

    /**
     * An empty instance for the caller to fill with setters; ints start at 0 and strings at null.
     */
    public EditShoppingAddress() {
    }

    /**
     * Reads fields in the order writeToParcel wrote them; for example, swapping the cityId and
     * areaId lines in only one method would swap the two ids after a round trip.
     */
    protected EditShoppingAddress(Parcel in) {
        classType = in.readInt();
        addressId = in.readInt();
        isDefaultAddress = in.readInt();
        provinceId = in.readInt();
        cityId = in.readInt();
        areaId = in.readInt();
        // readString gives back null for a string written as null, so the text fields can come
        // back null.
        userName = in.readString();
        userPhoneNumber = in.readString();
        userCityAddress = in.readString();
        userAreaDetailsAddress = in.readString();
    }

    /**
     * Android rebuilds instances through this field, which must be public, static, final and named
     * CREATOR for unparceling to find it.
     */
    public static final Creator<EditShoppingAddress> CREATOR = new Creator<EditShoppingAddress>() {
        @Override
        public EditShoppingAddress createFromParcel(Parcel in) {
            return new EditShoppingAddress(in);
        }

        @Override
        public EditShoppingAddress[] newArray(int size) {
            return new EditShoppingAddress[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 declares that no file descriptors are among the written fields.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(classType);
        dest.writeInt(addressId);
        dest.writeInt(isDefaultAddress);
        dest.writeInt(provinceId);
        dest.writeInt(cityId);
        dest.writeInt(areaId);
        dest.writeString(userName);
        dest.writeString(userPhoneNumber);
        dest.writeString(userCityAddress);
        dest.writeString(userAreaDetailsAddress);
    }

    public int getClassType() {
        return classType;
    }

    public void setClassType(int classType) {
        this.classType = classType;
    }

    public int getAddressId() {
        return addressId;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public int getIsDefaultAddress() {
        return isDefaultAddress;
    }

    public void setIsDefaultAddress(int isDefaultAddress) {
        this.isDefaultAddress = isDefaultAddress;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhoneNumber() {
        return userPhoneNumber;
    }

    public void setUserPhoneNumber(String userPhoneNumber) {
        this.userPhoneNumber = userPhoneNumber;
    }

    public String getUserCityAddress() {
        return userCityAddress;
    }

    public void setUserCityAddress(String userCityAddress) {
        this.userCityAddress = userCityAddress;
    }

    public String getUserAreaDetailsAddress() {
        return userAreaDetailsAddress;
    }

    public void setUserAreaDetailsAddress(String userAreaDetailsAddress) {
        this.userAreaDetailsAddress = userAreaDetailsAddress;
    }
}
