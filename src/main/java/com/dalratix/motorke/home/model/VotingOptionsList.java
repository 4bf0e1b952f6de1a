/*
 * Serializable vote option: id, option text, num and per as Strings, an int has, and a select
 * flag. select defaults to false and, unlike has, can be changed by the caller through setSelect.
 */
package com.dalratix.motorke.home.model;

import java.io.Serializable;

public class VotingOptionsList implements Serializable {

    private int id;
    private String option;
    private String num;
    private String per;
    private int has;
    private boolean select;

    public int getId() {
        return id;
    }

    public String getOption() {
        return option;
    }

    public String getNum() {
        return num;
    }

    public String getPer() {
        return per;
    }

    public int getHas() {
        return has;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
