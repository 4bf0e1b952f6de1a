/*
 * Describes one price option in a selectable list: an int id, a title, an optional min/max int
 * pair and a selected flag, all mutable through getters and setters.
 */
package com.dalratix.motorke.selectionCar.model;

public class CarPriceFilterList {


    /**
     * Leaves minPriceProgress and maxPriceProgress at 0, so this form can't be told apart from an
     * explicit 0 to 0 range.
     */
    public CarPriceFilterList(int priceItemId, String priceItemTitle) {
        this.priceItemId = priceItemId;
        this.priceItemTitle = priceItemTitle;
    }

    /**
     * Stores the range as given, without checking that the min is at most the max.
     */
    public CarPriceFilterList(int priceItemId, String priceItemTitle, int minPriceProgress,int maxPriceProgress) {
        this.priceItemId = priceItemId;
        this.priceItemTitle = priceItemTitle;
        this.minPriceProgress = minPriceProgress;
        this.maxPriceProgress = maxPriceProgress;
    }

    private int priceItemId;
    private String priceItemTitle;
    private int  minPriceProgress;
    private int  maxPriceProgress;
    /**
     * Starts false in both constructors. setSelect is the only way to change it.
     */
    private boolean isSelect;

    public int getPriceItemId() {
        return priceItemId;
    }

    public void setPriceItemId(int priceItemId) {
        this.priceItemId = priceItemId;
    }

    public String getPriceItemTitle() {
        return priceItemTitle;
    }

    public void setPriceItemTitle(String priceItemTitle) {
        this.priceItemTitle = priceItemTitle;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getMinPriceProgress() {
        return minPriceProgress;
    }

    public void setMinPriceProgress(int minPriceProgress) {
        this.minPriceProgress = minPriceProgress;
    }

    public int getMaxPriceProgress() {
        return maxPriceProgress;
    }

    public void setMaxPriceProgress(int maxPriceProgress) {
        this.maxPriceProgress = maxPriceProgress;
    }
}
