/*
 * Fixed pair of a sort id and its title: the constructor sets both and no method changes them
 * afterwards.
 */
package com.dalratix.motorke.selectionCar.model;

public class SortCarList {

    private int sortId;
    private String sortTitle;

    public SortCarList(int sortId, String sortTitle) {
        this.sortId = sortId;
        this.sortTitle = sortTitle;
    }

    public int getSortId() {
        return sortId;
    }

    public String getSortTitle() {
        return sortTitle;
    }
}
