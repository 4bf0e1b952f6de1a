/*
 * Pairs a configuration title with its description text, both plain strings stored as passed, null
 * included, and replaceable later through setters.
 */
package com.dalratix.motorke.selectionCar.model;

public class VehicleConfigurationList {

    private String carConfigTitle;
    private String carConfigDescription;

    /**
     * This is the only constructor, so both values must be supplied up front.
     */
    public VehicleConfigurationList(String carConfigTitle, String carConfigDescription) {
        this.carConfigTitle = carConfigTitle;
        this.carConfigDescription = carConfigDescription;
    }


    public String getCarConfigTitle() {
        return carConfigTitle;
    }

    public void setCarConfigTitle(String carConfigTitle) {
        this.carConfigTitle = carConfigTitle;
    }

    public String getCarConfigDescription() {
        return carConfigDescription;
    }

    public void setCarConfigDescription(String carConfigDescription) {
        this.carConfigDescription = carConfigDescription;
    }

}
