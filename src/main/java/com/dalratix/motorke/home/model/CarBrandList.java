/*
 * Serializable data holder for the entries used in the brand and model lists of ChooseBrandBean
 * and ChooseModelBean. The three-argument constructor builds an entry in code with a drawable
 * resource and an isAddItem flag.
 */
package com.dalratix.motorke.home.model;

import java.io.Serializable;

public class CarBrandList implements Serializable {

    private int id;
    private String title;
    private String image;
    private String first;
    private String status_text;
    private int drawableId;
    // 是否添加
    private boolean isAddItem;
    private String price;
    private String show_text;
    /**
     * Held as a String, unlike the int id above; the two are stored separately and nothing keeps
     * them in sync.
     */
    private String brandId; //品牌id

    /**
     * Sets only title, drawableId and isAddItem; id stays 0 and every other String stays null.
     */
    public CarBrandList(String title, int drawableId, boolean isAddItem) {
        this.title = title;
        this.drawableId = drawableId;
        this.isAddItem = isAddItem;
    }

    /**
     * Leaves every field at its default of 0, false or null, to be filled through the setters.
     */
    public CarBrandList() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public String getStatus_text() {
        return status_text;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public boolean isAddItem() {
        return isAddItem;
    }

    /**
     * Setter for isAddItem; the flag changes only here and in the three-argument constructor.
     */
    public void setAddItem(boolean addItem) {
        isAddItem = addItem;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getShow_text() {
        return show_text;
    }

    public void setShow_text(String show_text) {
        this.show_text = show_text;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }
}
