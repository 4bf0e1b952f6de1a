/*
 * Read-only pair of an int tag id and an image string.
 */
package com.dalratix.motorke.home.model;

public class CarReviewList {

    private int tag_id;
    private String image;

    public int getTag_id() {
        return tag_id;
    }

    public String getImage() {
        return image;
    }
}
