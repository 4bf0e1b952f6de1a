/*
 * Holds one search keyword with its integer type and a nullable Long id. There is no no-argument
 * constructor, so the DAO builds instances with the three-argument one. The two-argument
 * constructor leaves id null, so an insert lets SQLite assign it.
 */
package com.dalratix.library_datebase.model;

/**
 * One search keyword (table "search_history"); type tells the search screens apart.
 */
public class SearchHistory {

    private Long id;
    private String title;
    private int type;

    public SearchHistory(Long id, String title, int type) {
        this.id = id;
        this.title = title;
        this.type = type;
    }

    public SearchHistory(String title, int type) {
        this.title = title;
        this.type = type;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
