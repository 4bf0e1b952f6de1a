/*
 * One option inside a SKU group (a ProductSkuList child): its id, an int pid, a name, total stock
 * and the ProductSpecificationList entries it maps to. Only haveStock and select are writable.
 */
package com.dalratix.motorke.equipment.model;

import java.util.List;

public class ProductSkuChildrenList {

    private int id;
    private int pid;
    private String name;
    private int total_stock;
    private List<ProductSpecificationList> sku_item_arr;
    /**
     * Not derived from total_stock here; stays false until setHaveStock is called.
     */
    private boolean haveStock;
    private boolean select;

    public int getId() {
        return id;
    }

    public int getPid() {
        return pid;
    }

    public String getName() {
        return name;
    }

    public int getTotal_stock() {
        return total_stock;
    }

    public List<ProductSpecificationList> getSku_item_arr() {
        return sku_item_arr;
    }

    public boolean isHaveStock() {
        return haveStock;
    }

    public void setHaveStock(boolean haveStock) {
        this.haveStock = haveStock;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
