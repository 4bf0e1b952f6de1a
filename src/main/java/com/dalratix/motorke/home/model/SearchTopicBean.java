/*
 * Serializable topic entry with id, an int type, title, description, image and a times string. id,
 * type and title have setters so a caller can build or adjust one; the other three stay null
 * unless set reflectively.
 */
package com.dalratix.motorke.home.model;

import java.io.Serializable;

public class SearchTopicBean implements Serializable {

    private int id;
    private int type;
    private String title;
    private String description;
    private String image;
    private String times;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getTimes() {
        return times;
    }
}
