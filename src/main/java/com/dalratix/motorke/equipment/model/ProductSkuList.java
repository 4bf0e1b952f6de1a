/*
 * One SKU group: id, name and its ProductSkuChildrenList options, plus a select flag that callers
 * toggle through setSelect. Only select is writable; the children list is returned as the stored
 * reference.
 */
package com.dalratix.motorke.equipment.model;

import java.util.List;

public class ProductSkuList {

    private int id;
    private String name;
    private List<ProductSkuChildrenList> children;
    private boolean select;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<ProductSkuChildrenList> getChildren() {
        return children;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
