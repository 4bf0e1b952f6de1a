/*
 * One row of a multi-type list: getItemType, required by the adapter library's MultiItemEntity,
 * tells a multi-item adapter which layout to use, and the remaining fields hold that row's titles,
 * brands and step labels.
 */
package com.dalratix.motorke.selectionCar.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dalratix.motorke.home.model.CarBrandList;
import java.util.List;

public class FilterVehicleList implements MultiItemEntity {

    private int itemType;
    private String leftTitle;
    private String rightTitle;
    private List<CarBrandList> carBrandList;
    private List<String> stepViewList;

    /**
     * Stays 0 until setItemType is called, so a row left unset reports type 0.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getLeftTitle() {
        return leftTitle;
    }

    public void setLeftTitle(String leftTitle) {
        this.leftTitle = leftTitle;
    }

    public String getRightTitle() {
        return rightTitle;
    }

    public void setRightTitle(String rightTitle) {
        this.rightTitle = rightTitle;
    }

    public List<CarBrandList> getCarBrandList() {
        return carBrandList;
    }

    /**
     * Keeps the caller's list itself, so changes made to that list later show in this row too.
     */
    public void setCarBrandList(List<CarBrandList> carBrandList) {
        this.carBrandList = carBrandList;
    }

    public List<String> getStepViewList() {
        return stepViewList;
    }

    public void setStepViewList(List<String> stepViewList) {
        this.stepViewList = stepViewList;
    }
}
