/*
 * Details of one after-sales application: the shop and item orders, status, quantity, amount and
 * reason, the creation time, the image paths, the goods lines and a record bean. The field names
 * follow snake_case keys, and the getters keep them.
 */
package com.dalratix.motorke.equipment.model;

import java.util.List;

public class ApplyRefundDetailsDate {

    private String shop_order;
    private String item_order;
    private int last_status;
    private int num;
    /**
     * The amount is kept as a String, exactly as received, and is not parsed into a number.
     */
    private String money;
    private String reason;
    private long createtime;
    private List<String> images;
    private List<ShopItemMessage> list;
    private RecordBean record;

    public String getShop_order() {
        return shop_order;
    }

    public String getItem_order() {
        return item_order;
    }

    public int getLast_status() {
        return last_status;
    }

    public int getNum() {
        return num;
    }

    public String getMoney() {
        return money;
    }

    public String getReason() {
        return reason;
    }

    public long getCreatetime() {
        return createtime;
    }

    public List<String> getImages() {
        return images;
    }

    public List<ShopItemMessage> getList() {
        return list;
    }

    public RecordBean getRecord() {
        return record;
    }
}
