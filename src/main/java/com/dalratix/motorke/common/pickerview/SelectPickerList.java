package com.dalratix.motorke.common.pickerview;

/**
 * One choice of a conditions picker: the shown name and the id handed back.
 */
public class SelectPickerList {

    private final String name;
    private final int id;

    public SelectPickerList(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }
}
