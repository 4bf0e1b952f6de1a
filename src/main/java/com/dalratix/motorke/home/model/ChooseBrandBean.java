/*
 * Holds two lists of CarBrandList: hot brands and the full brand list. Java serialization of the
 * content relies on CarBrandList also implementing Serializable.
 */
package com.dalratix.motorke.home.model;

import java.io.Serializable;
import java.util.List;

/**
 *  选择品牌创建bean 实体
 */
public class ChooseBrandBean implements Serializable {

    /**
     * 热门品牌
     */
    private List<CarBrandList> hot_brand;
    /**
     * 品牌列表
     */
    private List<CarBrandList> brand_list;


    public List<CarBrandList> getHot_brand() {
        return hot_brand;
    }

    public List<CarBrandList> getBrand_list() {
        return brand_list;
    }

    public void setHot_brand(List<CarBrandList> hot_brand) {
        this.hot_brand = hot_brand;
    }

    public void setBrand_list(List<CarBrandList> brand_list) {
        this.brand_list = brand_list;
    }

}
