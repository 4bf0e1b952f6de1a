/*
 * One goods entry with its price and discount as strings, a quantity, and nested product info and
 * active records. Nothing here combines them, so callers read each part on its own.
 */
package com.dalratix.motorke.equipment.model;

public class GetTogetherList {

    private int item_id;
    private String price;
    private String discount;
    private int num;
    private ProductItemInfo iteminfo;
    private ProductActive active;

    public int getItem_id() {
        return item_id;
    }

    public String getPrice() {
        return price;
    }

    public String getDiscount() {
        return discount;
    }

    public int getNum() {
        return num;
    }

    public ProductItemInfo getIteminfo() {
        return iteminfo;
    }

    public ProductActive getActive() {
        return active;
    }
}
