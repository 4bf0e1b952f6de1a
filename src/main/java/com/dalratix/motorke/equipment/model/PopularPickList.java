/*
 * Read-only pair of an int item id and an image string.
 */
package com.dalratix.motorke.equipment.model;

public class PopularPickList {

    private int item_id;
    private String image;

    public int getItem_id() {
        return item_id;
    }

    public String getImage() {
        return image;
    }
}
