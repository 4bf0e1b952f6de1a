/*
 * Read-only choice with an int id and a title string.
 */
package com.dalratix.motorke.home.model;

public class ToReportList {

    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
