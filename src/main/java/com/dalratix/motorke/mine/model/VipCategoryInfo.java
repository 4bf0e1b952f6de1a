/*
 * Describes one category: a title, its VipCategoryList entries and an int type code. The setters
 * store values unchecked, so categoryType may hold codes beyond those documented, and
 * getVipCategoryList returns null until a list is set.
 */
package com.dalratix.motorke.mine.model;

import java.util.List;

public class VipCategoryInfo {
    /**
     * categoryTitle : 特有权益
     * vipCategoryList : [{}]
     * categoryType : 0
     */
    private String categoryTitle;//分类标题
    private List<VipCategoryList> vipCategoryList;//分类下的会员列表
    private int categoryType;//分类的类型（0：普通列表分类 1：充值分类 2：普通列表分类）

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    public List<VipCategoryList> getVipCategoryList() {
        return vipCategoryList;
    }

    public void setVipCategoryList(List<VipCategoryList> vipCategoryList) {
        this.vipCategoryList = vipCategoryList;
    }

    public int getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(int categoryType) {
        this.categoryType = categoryType;
    }
}
