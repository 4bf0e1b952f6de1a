/*
 * Read-only record of a remark, a creation time as long, an express company id and name, and a
 * service info string; nothing in the class sets them.
 */
package com.dalratix.motorke.equipment.model;

public class RecordBean {

    private String remark;
    private long createtime;
    private int express_company_id;
    private String express_company;
    private String service_info;

    public String getRemark() {
        return remark;
    }

    public long getCreatetime() {
        return createtime;
    }

    public int getExpress_company_id() {
        return express_company_id;
    }

    public String getExpress_company() {
        return express_company;
    }

    public String getService_info() {
        return service_info;
    }
}
