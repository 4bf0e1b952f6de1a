/*
 * One car in the user's garage, Serializable so it can be put in an Intent extra. MyCarAdapter
 * shows its first image, its title and its is_default mark.
 */
package com.dalratix.motorke.mine.model;

import java.io.Serializable;
import java.util.List;

public class MyCarBean implements Serializable {

    private int id;
    private int car_id;
    private String title;
    /**
     * Can be null or empty; MyCarAdapter checks both before taking the first entry.
     */
    private List<String> image;
    /**
     * A string flag; MyCarAdapter treats only "1" as the default car.
     */
    private String is_default;

    public int getId() {
        return id;
    }

    public int getCar_id() {
        return car_id;
    }

    public void setCar_id(int car_id) {
        this.car_id = car_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getImage() {
        return image;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }

    public String getIs_default() {
        return is_default;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }
}
