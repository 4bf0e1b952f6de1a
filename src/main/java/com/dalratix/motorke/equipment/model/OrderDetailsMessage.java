/*
 * Holds one order's details: two int status codes, creation time, payment number and total, a
 * nested address, a payment info object and the same ShopDateMessage list type used by
 * OrderDateMessage.
 */
package com.dalratix.motorke.equipment.model;

import java.util.List;

public class OrderDetailsMessage {

    private int status;
    private int fail_status;
    private long createtime;
    private String pay_no;
    private String sum_pay_money;
    private OrderAddressBean address;
    private OrderPayInfo pay_info;
    private List<ShopDateMessage> shop;

    public int getStatus() {
        return status;
    }

    public int getFail_status() {
        return fail_status;
    }

    public long getCreatetime() {
        return createtime;
    }

    public String getPay_no() {
        return pay_no;
    }

    public String getSum_pay_money() {
        return sum_pay_money;
    }

    public OrderAddressBean getAddress() {
        return address;
    }

    public OrderPayInfo getPay_info() {
        return pay_info;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<ShopDateMessage> getShop() {
        return shop;
    }
}
