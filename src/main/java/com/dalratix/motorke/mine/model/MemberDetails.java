/*
 * Membership details as parsed, exposed through getters only. It holds the logo image, name,
 * end_time and time as strings, describe, two ints dec and ch, and open_price as a string, so no
 * arithmetic is done on the price here.
 */
package com.dalratix.motorke.mine.model;

public class MemberDetails {

    private String logimage;
    private String name;
    private String end_time;
    private String time;
    private String describe;
    private int dec;
    private int ch;
    private String open_price;

    public String getLogimage() {
        return logimage;
    }

    public String getName() {
        return name;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getTime() {
        return time;
    }

    public String getDescribe() {
        return describe;
    }

    public int getDec() {
        return dec;
    }

    public int getCh() {
        return ch;
    }

    public String getOpen_price() {
        return open_price;
    }
}
