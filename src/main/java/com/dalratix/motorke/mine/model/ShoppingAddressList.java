/*
 * One saved shipping address as parsed: contact name and mobile, province, city and area names
 * with their ids, the detail address, and switchX. ShippingAddressAdapter reads switchX and shows
 * the selected mark for 1.
 */
package com.dalratix.motorke.mine.model;

import com.google.gson.annotations.SerializedName;

public class ShoppingAddressList {

    private int id;
    private String name;
    private String mobile;
    private String province;
    private String city;
    private String area;
    private String address;
    private int province_id;
    private int city_id;
    private int area_id;
    /**
     * The JSON key "switch" is a Java keyword, so Gson maps it onto switchX through this
     * annotation.
     */
    @SerializedName("switch")
    private int switchX;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public String getAddress() {
        return address;
    }

    public int getProvince_id() {
        return province_id;
    }

    public int getCity_id() {
        return city_id;
    }

    public int getArea_id() {
        return area_id;
    }

    public int getSwitchX() {
        return switchX;
    }
}
