/*
 * An entry for a letter-indexed list: the constructor fixes title, while sortLetters starts null
 * and must be set with setSortLetters before it is read.
 */
package com.dalratix.motorke.home.model;

public class SortIndexList {

    private String title;
    private String sortLetters;

    public String getTitle() {
        return title;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public SortIndexList(String title) {
        this.title = title;
    }
}
