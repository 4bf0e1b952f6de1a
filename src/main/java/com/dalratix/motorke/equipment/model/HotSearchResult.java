/*
 * One hot search term, holding only its display name.
 */
package com.dalratix.motorke.equipment.model;

public class HotSearchResult {

    private String name;

    public String getName() {
        return name;
    }
}
