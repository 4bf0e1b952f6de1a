/*
 * Delivery side of an order: the consignee's name, phone and address, the delivery time as a long,
 * and the express company id with its tracking number. It is read only, with getters and no
 * setters.
 */
package com.dalratix.motorke.equipment.model;

public class OrderAddressBean {

    private String consignee_name;
    private String consignee_mobile;
    private String consignee_address;
    private long deliverytime;
    private int express_company_id;
    private String express_number;

    public String getConsignee_name() {
        return consignee_name;
    }

    public String getConsignee_mobile() {
        return consignee_mobile;
    }

    public String getConsignee_address() {
        return consignee_address;
    }

    public long getDeliverytime() {
        return deliverytime;
    }

    public int getExpress_company_id() {
        return express_company_id;
    }

    public String getExpress_number() {
        return express_number;
    }
}
