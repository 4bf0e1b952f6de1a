/*
 * Read-only label with an int id, a name and an image string; it is HomeIndexBean's category
 * element.
 */
package com.dalratix.motorke.home.model;

public class HomeLabelList {

    private int id;
    private String name;
    private String image;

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
