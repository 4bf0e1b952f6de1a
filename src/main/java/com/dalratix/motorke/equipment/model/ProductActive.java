/*
 * Wraps one read-only String field, endtime_text, with a getter and no setter.
 */
package com.dalratix.motorke.equipment.model;

public class ProductActive {

    private String endtime_text;

    public String getEndtime_text() {
        return endtime_text;
    }
}
