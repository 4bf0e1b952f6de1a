/*
 * One brand with its id, name and logo image path; the fields have getters only.
 */
package com.dalratix.motorke.equipment.model;

public class BrandList {

    private int id;
    private String name;
    private String logoimage;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogoimage() {
        return logoimage;
    }
}
