/*
 * Payment record nested in OrderDetailsMessage: payment number, a callback timestamp as long, and
 * an int source code, all read-only.
 */
package com.dalratix.motorke.equipment.model;

public class OrderPayInfo {

    private String pay_no;
    private long callbacktime;
    private int source;

    public String getPay_no() {
        return pay_no;
    }

    public long getCallbacktime() {
        return callbacktime;
    }

    public int getSource() {
        return source;
    }
}
