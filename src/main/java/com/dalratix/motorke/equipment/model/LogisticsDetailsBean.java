/*
 * Shipment tracking result: the carrier's name, logo and contact phone, the tracking number in nu,
 * and the trace steps that LogisticsDetailsAdapter shows.
 */
package com.dalratix.motorke.equipment.model;

import java.util.List;

public class LogisticsDetailsBean {

    private String name;
    private String logoimage;
    private String contactmobile;
    private String nu;
    private List<LogisticsDetailsList> data;

    public String getName() {
        return name;
    }

    public String getLogoimage() {
        return logoimage;
    }

    public String getContactmobile() {
        return contactmobile;
    }

    public String getNu() {
        return nu;
    }

    public List<LogisticsDetailsList> getData() {
        return data;
    }
}
