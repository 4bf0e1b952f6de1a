/*
 * Groups the ShopItemMessage entries with an int count and a money amount kept as a String; all
 * read-only.
 */
package com.dalratix.motorke.equipment.model;

import java.util.List;

public class RefundMoneyDate {

    private List<ShopItemMessage> list;
    private int num;
    private String money;

    public List<ShopItemMessage> getList() {
        return list;
    }

    public int getNum() {
        return num;
    }

    public String getMoney() {
        return money;
    }
}
