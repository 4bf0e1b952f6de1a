/*
 * Pairs an int icon value with a name; both public fields are set by the constructor.
 */
package com.dalratix.motorke.mine.model;

public class MineBean {
    public int icon;
    public String name;

    public MineBean(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }

}
