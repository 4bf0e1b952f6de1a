/*
 * Read-only category header data: an int id, title, big image, description and area strings; unset
 * fields read as 0 or null.
 */
package com.dalratix.motorke.home.model;

public class CategoryPostNav {

    private int id;
    private String title;
    private String big_image;
    private String description;
    private String area;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBig_image() {
        return big_image;
    }

    public String getDescription() {
        return description;
    }

    public String getArea() {
        return area;
    }
}
