package com.dalratix.motorke.common.model;

import java.util.List;

/**
 * One page of a list: total rows, the current and last page numbers, and the rows.
 */
public class BasePageList<T> {

    private int total;
    private int current_page;
    private int last_page;
    private List<T> data;

    public int getTotal() {
        return total;
    }

    public int getCurrent_page() {
        return current_page;
    }

    public int getLast_page() {
        return last_page;
    }

    public List<T> getData() {
        return data;
    }
}
