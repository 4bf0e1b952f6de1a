/*
 * Plain holder for one saved car row handled by VehicleComparisonListDao, plus an isSelect flag
 * that lives only on the object; the accessors just get or set their private fields.
 */
package com.dalratix.library_datebase.model;

/**
 * A car kept for comparison (table "vehicle_comparison"). isSelect is not stored.
 */
public class VehicleComparisonList {

    private Long id;
    private int carId;
    private String carName;
    private String carPrice;
    private String carPhoto;
    /**
     * Starts as false on every new object, including the ones the DAO builds from a cursor.
     */
    private boolean isSelect;

    public VehicleComparisonList() {
    }

    /**
     * Used by the DAO when loading; it has no isSelect parameter, and its argument order matches
     * cursor offsets 0 to 4.
     */
    public VehicleComparisonList(Long id, int carId, String carName, String carPrice, String carPhoto) {
        this.id = id;
        this.carId = carId;
        this.carName = carName;
        this.carPrice = carPrice;
        this.carPhoto = carPhoto;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getCarPrice() {
        return carPrice;
    }

    public void setCarPrice(String carPrice) {
        this.carPrice = carPrice;
    }

    public String getCarPhoto() {
        return carPhoto;
    }

    public void setCarPhoto(String carPhoto) {
        this.carPhoto = carPhoto;
    }

    public boolean getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
