/*
 * Holds a single service_no string, which stays null until setService_no is called.
 */
package com.dalratix.motorke.equipment.model;

public class RefundResultDate {

    private String service_no;

    public String getService_no() {
        return service_no;
    }

    public void setService_no(String service_no) {
        this.service_no = service_no;
    }
}
