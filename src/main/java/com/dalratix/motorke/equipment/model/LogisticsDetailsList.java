/*
 * One trace step: a time string and its description text.
 */
package com.dalratix.motorke.equipment.model;

public class LogisticsDetailsList {

    private String time;
    private String context;

    public String getTime() {
        return time;
    }

    public String getContext() {
        return context;
    }
}
