/*
 * Holds a banner's id and image; the one-argument constructor leaves id at 0.
 */
package com.dalratix.motorke.common.model;

public class BannerList {

    private int id;
    private String image;

    public BannerList() {
    }

    public BannerList(String image) {
        this.image = image;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }
}
