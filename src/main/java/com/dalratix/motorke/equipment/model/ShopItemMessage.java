/*
 * One line item inside a shop order: ids, order numbers, quantity, per-line money amounts, a
 * remark, three int status fields, the refund applications made against it and the GoodItemMessage
 * it refers to. All fields are read-only through getters.
 */
package com.dalratix.motorke.equipment.model;

import java.util.List;

public class ShopItemMessage {

    private int id;
    private int item_id;
    private String item_order;
    private String shop_order;
    private int num;
    /**
     * Every money value on the line, from unit_price through pay_money, is a String; for example,
     * unit_price "12.50" with num 2 must be parsed before it can be multiplied into 25.00.
     */
    private String unit_price;
    private String money;
    private String freight;
    private String discount_money;
    private String coupon_money;
    private String pay_money;
    private String remark;
    private int status;
    private int after_status;
    private int is_comment;
    /**
     * Stays null unless set; the getter returns the stored list itself, not a copy.
     */
    private List<ApplyRefundDate> apply;
    private GoodItemMessage item;

    public int getId() {
        return id;
    }

    public int getItem_id() {
        return item_id;
    }

    public String getItem_order() {
        return item_order;
    }

    public String getShop_order() {
        return shop_order;
    }

    public int getNum() {
        return num;
    }

    public String getUnit_price() {
        return unit_price;
    }

    public String getMoney() {
        return money;
    }

    public String getFreight() {
        return freight;
    }

    public String getDiscount_money() {
        return discount_money;
    }

    public String getCoupon_money() {
        return coupon_money;
    }

    public String getPay_money() {
        return pay_money;
    }

    public String getRemark() {
        return remark;
    }

    public int getStatus() {
        return status;
    }

    public int getAfter_status() {
        return after_status;
    }

    public int getIs_comment() {
        return is_comment;
    }

    public List<ApplyRefundDate> getApply() {
        return apply;
    }

    public GoodItemMessage getItem() {
        return item;
    }
}
