/*
 * Read-only pair of an int id and a name string.
 */
package com.dalratix.motorke.home.model;

public class FindTopDataList {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
