/*
 * One coupon as parsed and read by MyCouponsAdapter; selected holds the checkout picker's state.
 */
package com.dalratix.motorke.mine.model;

public class CouponList {

    private int id;
    private String use_trade_amount;
    private String discount_amount;
    private long end_time;
    /**
     * Starts false unless the data sets it; setSelected changes it, and the adapter draws the mark
     * from it.
     */
    private boolean selected;

    public int getId() {
        return id;
    }

    public String getUse_trade_amount() {
        return use_trade_amount;
    }

    public String getDiscount_amount() {
        return discount_amount;
    }

    public long getEnd_time() {
        return end_time;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
