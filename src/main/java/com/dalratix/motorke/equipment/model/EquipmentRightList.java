/*
 * Models one section of the equipment page's right-hand list as a multi-type item. getItemType
 * tells the adapter library which layout to draw. The section carries six lists, a title and a
 * flag for showing that title, all set by the caller, and the caller also decides which list goes
 * with which type.
 */
package com.dalratix.motorke.equipment.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dalratix.motorke.common.model.BannerList;

import java.util.List;

public class EquipmentRightList implements MultiItemEntity {


    /**
     * These are six type codes, 1 to 6, for setItemType. None of them is 0, so an item whose type
     * is never set reports a type that no constant names.
     */
    public static final int RIGHT_TYPE_ONE = 1;
    public static final int RIGHT_TYPE_TWO = 2;
    public static final int RIGHT_TYPE_THREE = 3;
    public static final int RIGHT_TYPE_FOUR = 4;
    public static final int RIGHT_TYPE_FIVE = 5;
    public static final int RIGHT_TYPE_SEX = 6;



    //推荐Banner
    private List<BannerList> recommendBanner;

    //热门推荐
    private List<PopularPickList> popularPickLists;

    //拼团电位
    private List<GetTogetherList> getTogetherLists;

    //品牌推荐
    private List<BrandList> brandLists;

    //装备分类
    private List<EquipmentLeftList> categoryList;

    //猜你喜欢
    private List<GoodItemMessage> recommendProductList;



    /**
     * It is exposed through isShowTitle and setShowTitle, the usual boolean bean pair, so the
     * property name is showTitle. It stays false until set.
     */
    private boolean isShowTitle;

    public boolean isShowTitle() {
        return isShowTitle;
    }

    public void setShowTitle(boolean showTitle) {
        isShowTitle = showTitle;
    }

    /**
     * It is stored apart from the flag above, and neither one sets the other.
     */
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<BannerList> getRecommendBanner() {
        return recommendBanner;
    }

    public void setRecommendBanner(List<BannerList> recommendBanner) {
        this.recommendBanner = recommendBanner;
    }

    public List<PopularPickList> getPopularPickLists() {
        return popularPickLists;
    }

    public void setPopularPickLists(List<PopularPickList> popularPickLists) {
        this.popularPickLists = popularPickLists;
    }

    public List<GetTogetherList> getGetTogetherLists() {
        return getTogetherLists;
    }

    public void setGetTogetherLists(List<GetTogetherList> getTogetherLists) {
        this.getTogetherLists = getTogetherLists;
    }

    public List<BrandList> getBrandLists() {
        return brandLists;
    }

    public void setBrandLists(List<BrandList> brandLists) {
        this.brandLists = brandLists;
    }

    public List<EquipmentLeftList> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<EquipmentLeftList> categoryList) {
        this.categoryList = categoryList;
    }

    public List<GoodItemMessage> getRecommendProductList() {
        return recommendProductList;
    }

    public void setRecommendProductList(List<GoodItemMessage> recommendProductList) {
        this.recommendProductList = recommendProductList;
    }


    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    private int itemType;

    /**
     * The multi-item adapter reads this for each position. It returns whatever setItemType last
     * stored, or 0 if it was never called.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

}
