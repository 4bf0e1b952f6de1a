/*
 * Describes one row of a multi-type list. The adapter library reads getItemType to pick a layout,
 * and the row carries whichever of the four lists that layout needs. Nothing here links a type to
 * a list, so callers must set both.
 */
package com.dalratix.motorke.equipment.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * <pre>
 *     @description: 筛选类型数据实体
 * </pre>
 */
public class CategoryItemList implements MultiItemEntity {


    /**
     * These are the values meant for setItemType. All of them are above zero, so a row whose type
     * is never set reports 0 and matches none of them.
     */
    public static final int RIGHT_TYPE_ONE = 1;
    public static final int RIGHT_TYPE_TWO = 2;
    public static final int RIGHT_TYPE_THREE = 3;
    public static final int RIGHT_TYPE_FOUR = 4;


    private List<EquipmentLeftList> categoryList;

    private List<GetTogetherList> spikeList;

    private List<BrandList> brandLists;

    private List<GoodItemMessage>  recommendProduct;


    public List<EquipmentLeftList> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<EquipmentLeftList> categoryList) {
        this.categoryList = categoryList;
    }

    public List<GetTogetherList> getSpikeList() {
        return spikeList;
    }

    public void setSpikeList(List<GetTogetherList> spikeList) {
        this.spikeList = spikeList;
    }

    public List<BrandList> getBrandLists() {
        return brandLists;
    }

    public void setBrandLists(List<BrandList> brandLists) {
        this.brandLists = brandLists;
    }

    public List<GoodItemMessage> getRecommendProduct() {
        return recommendProduct;
    }

    public void setRecommendProduct(List<GoodItemMessage> recommendProduct) {
        this.recommendProduct = recommendProduct;
    }




    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    private int itemType;

    /**
     * The multi-item adapter calls this to choose the view for this row. It returns the stored
     * value unchanged.
     */
    @Override
    public int getItemType() {
        return itemType;
    }
}
