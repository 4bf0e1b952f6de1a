/*
 * Serializable tag with id, title and nickname; the constructor sets id and title only, so
 * nickname stays null unless filled reflectively.
 */
package com.dalratix.motorke.home.model;

import java.io.Serializable;

public class TagList implements Serializable {

    private int id;
    private String title;
    private String nickname;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getNickname() {
        return nickname;
    }

    public TagList(int id, String title) {
        this.id = id;
        this.title = title;
    }
}
