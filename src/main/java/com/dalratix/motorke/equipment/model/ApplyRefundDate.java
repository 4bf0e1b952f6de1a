/*
 * Result of an after-sales application: its service number, type, sale flag, latest status code
 * and text, and the item it concerns. It has no setters or constructor, so its values can only be
 * filled from outside by reflection, as JSON parsing does.
 */
package com.dalratix.motorke.equipment.model;

public class ApplyRefundDate {

    private String service_no;
    private int type;
    private int is_sale;
    private int last_status;
    private String last_introduce;
    private int item_id;
    private String item_order;

    public String getService_no() {
        return service_no;
    }

    public int getType() {
        return type;
    }

    public int getIs_sale() {
        return is_sale;
    }

    public int getLast_status() {
        return last_status;
    }

    public String getLast_introduce() {
        return last_introduce;
    }

    public int getItem_id() {
        return item_id;
    }

    public String getItem_order() {
        return item_order;
    }
}
