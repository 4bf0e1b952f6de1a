/*
 * Read-only product summary: an int id and sales count, a name, a price kept as a String, and a
 * small image string; unset fields read as 0 or null.
 */
package com.dalratix.motorke.equipment.model;

public class ProductItemInfo {

    private int id;
    private String name;
    private String price;
    private int sales;
    private String smallimage;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public int getSales() {
        return sales;
    }

    public String getSmallimage() {
        return smallimage;
    }
}
