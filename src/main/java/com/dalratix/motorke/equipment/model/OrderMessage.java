/*
 * Carries a priced order summary with a payment number and a list of MerchantMessage entries;
 * every getter is read-only and there are no setters.
 */
package com.dalratix.motorke.equipment.model;

import java.util.List;

public class OrderMessage {

    /**
     * The amount to pay, total freight, the price before coupon and the two discount amounts are
     * doubles here, whereas the sibling order classes keep money as Strings.
     */
    private double pay_price;
    private double total_freight;
    private double before_coupon_price;
    private double vip_discount_price;
    private double discount_member_price;
    private String pay_no;
    private List<MerchantMessage> list;

    public double getPay_price() {
        return pay_price;
    }

    public double getTotal_freight() {
        return total_freight;
    }

    public double getBefore_coupon_price() {
        return before_coupon_price;
    }

    public double getVip_discount_price() {
        return vip_discount_price;
    }

    public double getDiscount_member_price() {
        return discount_member_price;
    }

    public String getPay_no() {
        return pay_no;
    }

    public List<MerchantMessage> getList() {
        return list;
    }
}
