/*
 * An id and name pair for one bank choice, read only.
 */
package com.dalratix.motorke.equipment.model;

public class BankCardList {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
