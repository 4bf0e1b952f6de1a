/*
 * One entry of a multi-type list. It implements BaseQuickAdapter's MultiItemEntity, and a
 * multi-item adapter uses getItemType to choose the row layout. The class holds sell title,
 * description and link fields, activity ids, cart and goods fields such as price, stock and sku
 * text, and a list of GoodActivityBean. Only itemType and goodSelect have setters.
 */
package com.dalratix.motorke.mine.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dalratix.motorke.equipment.model.GoodActivityBean;
import java.util.List;

public class ShopCarBaseDate implements MultiItemEntity {

    /**
     * Has a setter, unlike most fields, so code that builds the list can assign the row type after
     * parsing.
     */
    private int itemType;
    private int cell;
    private int active_id;
    private int active_category_id;
    private String sell_title;
    private String sell_desc;
    private String sell_link;
    private String name;
    private int id;
    private int cart_id;
    private int merchant_id;
    private int item_num;
    private String goods_sku_text;
    private String smallimage;
    /**
     * Kept as a double, so totals computed from it can carry floating-point rounding.
     */
    private double price;
    private int stock;
    private int status;
    private List<GoodActivityBean> active;
    /**
     * Local selection state that starts false unless the data sets it, and changes through
     * setGoodSelect.
     */
    private boolean goodSelect;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getCell() {
        return cell;
    }

    public int getActive_id() {
        return active_id;
    }

    public int getActive_category_id() {
        return active_category_id;
    }

    public String getSell_title() {
        return sell_title;
    }

    public String getSell_desc() {
        return sell_desc;
    }

    public String getSell_link() {
        return sell_link;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public int getCart_id() {
        return cart_id;
    }

    public int getMerchant_id() {
        return merchant_id;
    }

    public int getItem_num() {
        return item_num;
    }

    public String getGoods_sku_text() {
        return goods_sku_text;
    }

    public String getSmallimage() {
        return smallimage;
    }

    public double getPrice() {
        return price;
    }

    public int getStock() {
        return stock;
    }

    public int getStatus() {
        return status;
    }

    public List<GoodActivityBean> getActive() {
        return active;
    }

    public boolean isGoodSelect() {
        return goodSelect;
    }

    public void setGoodSelect(boolean goodSelect) {
        this.goodSelect = goodSelect;
    }
}
