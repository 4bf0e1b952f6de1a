/*
 * Holds three lists that make up one category channel: categories, GetTogetherList items and
 * recommended brands. It has no logic, and each getter returns the stored list itself, so callers
 * share and can change the same list.
 */
package com.dalratix.motorke.equipment.model;

import java.util.List;

/**
 * <pre>
 *     @description: 装备分类分页集合
 * </pre>
 */
public class CategoryChannelInfo {

    private List<EquipmentLeftList> category_list;
    private List<GetTogetherList>  miaosha_lsit;
    private List<BrandList> recommend;

    public List<EquipmentLeftList> getCategory_list() {
        return category_list;
    }

    public void setCategory_list(List<EquipmentLeftList> category_list) {
        this.category_list = category_list;
    }

    public List<GetTogetherList> getMiaosha_lsit() {
        return miaosha_lsit;
    }

    public void setMiaosha_lsit(List<GetTogetherList> miaosha_lsit) {
        this.miaosha_lsit = miaosha_lsit;
    }

    public List<BrandList> getRecommend() {
        return recommend;
    }

    public void setRecommend(List<BrandList> recommend) {
        this.recommend = recommend;
    }

}
