/*
 * An equipment category entry. The name-only constructor builds an entry whose id is 0 and whose
 * image is null.
 */
package com.dalratix.motorke.equipment.model;

public class EquipmentLeftList {

    private int id;
    private String name;
    private String image;

    public EquipmentLeftList(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
