/*
 * Pairs an int goodPid with a String goodIDs for one specification entry. The two-argument
 * constructor sets both at once, while the empty one leaves goodPid at 0 and goodIDs null for the
 * setters to fill.
 */
package com.dalratix.motorke.equipment.model;

/**
 * <pre>
 *     @description: 规格列表
 * </pre>
 */
public class SpecificationList {


    public SpecificationList() {

    }

    public SpecificationList(int goodPid, String goodIDs) {
        this.goodPid = goodPid;
        this.goodIDs = goodIDs;
    }


    private int goodPid;

    private String goodIDs;


    public int getGoodPid() {
        return goodPid;
    }

    public void setGoodPid(int goodPid) {
        this.goodPid = goodPid;
    }

    public String getGoodIDs() {
        return goodIDs;
    }

    public void setGoodIDs(String goodIDs) {
        this.goodIDs = goodIDs;
    }


}
