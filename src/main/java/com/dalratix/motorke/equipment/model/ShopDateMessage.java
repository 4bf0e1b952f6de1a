/*
 * One shop's part of an order: payment and shop order numbers, creation and completion times, int
 * status codes, a comment flag, paid count and amounts, an address and the ShopItemMessage lines.
 * It is the list element type in both OrderDateMessage and OrderDetailsMessage.
 */
package com.dalratix.motorke.equipment.model;

import java.util.List;

public class ShopDateMessage {

    private String pay_no;
    private String shop_order;
    /**
     * Named create_time here but createtime in the order classes; these are separate fields in
     * separate types.
     */
    private long create_time;
    private long completetime;
    private int status;
    private int fail_status;
    private int is_comment;
    private int sum_pay_num;
    /**
     * Both amounts are Strings, so comparing or adding them needs parsing.
     */
    private String sum_pay_money;
    private String sum_total_money;
    private OrderAddressBean address;
    private List<ShopItemMessage> list;

    public String getPay_no() {
        return pay_no;
    }

    public String getShop_order() {
        return shop_order;
    }

    public long getCreate_time() {
        return create_time;
    }

    public long getCompletetime() {
        return completetime;
    }

    public int getStatus() {
        return status;
    }

    public int getFail_status() {
        return fail_status;
    }

    public int getIs_comment() {
        return is_comment;
    }

    public int getSum_pay_num() {
        return sum_pay_num;
    }

    public String getSum_pay_money() {
        return sum_pay_money;
    }

    public String getSum_total_money() {
        return sum_total_money;
    }

    public OrderAddressBean getAddress() {
        return address;
    }

    public List<ShopItemMessage> getList() {
        return list;
    }
}
