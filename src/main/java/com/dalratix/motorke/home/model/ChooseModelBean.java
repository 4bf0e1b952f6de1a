/*
 * Pairs one CarBrandList, used as the brand, with a list of CarBrandList entries; unlike
 * ChooseBrandBean it is not Serializable.
 */
package com.dalratix.motorke.home.model;

import java.util.List;

public class ChooseModelBean {

    private CarBrandList brand;
    private List<CarBrandList> list;

    public CarBrandList getBrand() {
        return brand;
    }

    public void setBrand(CarBrandList brand) {
        this.brand = brand;
    }

    public List<CarBrandList> getList() {
        return list;
    }

    public void setList(List<CarBrandList> list) {
        this.list = list;
    }
}
