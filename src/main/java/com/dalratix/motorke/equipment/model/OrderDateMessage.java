/*
 * Read-only payment-level order data: payment number, shop order string, creation time, paid
 * count, a paid amount as a String, an int is_dismantle, and a list of per-shop ShopDateMessage
 * entries. Only getters exist, so fields keep Java defaults (0, null) unless set reflectively.
 */
package com.dalratix.motorke.equipment.model;

import java.util.List;

public class OrderDateMessage {

    private String pay_no;
    private String shop_order;
    private long createtime;
    private int sum_pay_num;
    /**
     * The amount is kept as a String, so any arithmetic needs parsing first.
     */
    private String sum_pay_money;
    private int is_dismantle;
    private List<ShopDateMessage> shop;

    public String getPay_no() {
        return pay_no;
    }

    public String getShop_order() {
        return shop_order;
    }

    public long getCreatetime() {
        return createtime;
    }

    public int getSum_pay_num() {
        return sum_pay_num;
    }

    public String getSum_pay_money() {
        return sum_pay_money;
    }

    public int getIs_dismantle() {
        return is_dismantle;
    }

    public List<ShopDateMessage> getShop() {
        return shop;
    }
}
