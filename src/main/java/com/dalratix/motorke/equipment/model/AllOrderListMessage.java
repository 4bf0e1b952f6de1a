/*
 * One page of orders from a paged response, with current_page and last_page showing whether more
 * pages remain.
 */
package com.dalratix.motorke.equipment.model;

import java.util.List;

public class AllOrderListMessage {

    private int current_page;
    private int last_page;
    private List<OrderDateMessage> data;

    public int getCurrent_page() {
        return current_page;
    }

    public int getLast_page() {
        return last_page;
    }

    public List<OrderDateMessage> getData() {
        return data;
    }
}
