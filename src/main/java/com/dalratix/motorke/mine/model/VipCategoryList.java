/*
 * Read-only holder of a VIP category's name, image and description; the class itself never assigns
 * them.
 */
package com.dalratix.motorke.mine.model;

public class VipCategoryList {

    private String name;
    private String image;
    private String describe;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getDescribe() {
        return describe;
    }
}
