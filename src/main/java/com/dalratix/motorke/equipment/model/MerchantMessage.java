/*
 * A merchant name with its goods, bound as one row by MakeSureTheOrderAdapter.
 */
package com.dalratix.motorke.equipment.model;

import java.util.List;

public class MerchantMessage {

    private String name;
    private List<GoodItemMessage> list;

    public String getName() {
        return name;
    }

    public List<GoodItemMessage> getList() {
        return list;
    }
}
