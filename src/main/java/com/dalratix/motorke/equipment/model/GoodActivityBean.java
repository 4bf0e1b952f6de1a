/*
 * One promotion in GoodItemMessage.getActive(): its id, name and category, start and end times,
 * stock and sales, its price, and a sell title and type as text.
 */
package com.dalratix.motorke.equipment.model;

public class GoodActivityBean {

    private int id;
    private String name;
    private int active_category_id;
    private long starttime;
    private long endtime;
    private int stock;
    private int sales;
    /**
     * The price is a double here, while GetTogetherList keeps its price as a string.
     */
    private double price;
    private String sell_title;
    private String sell_type;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getActive_category_id() {
        return active_category_id;
    }

    public long getStarttime() {
        return starttime;
    }

    public long getEndtime() {
        return endtime;
    }

    public int getStock() {
        return stock;
    }

    public int getSales() {
        return sales;
    }

    public double getPrice() {
        return price;
    }

    public String getSell_title() {
        return sell_title;
    }

    public String getSell_type() {
        return sell_type;
    }
}
